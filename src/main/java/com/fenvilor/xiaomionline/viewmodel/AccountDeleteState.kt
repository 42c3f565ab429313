package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.utils.AppUserUtil

/**
 * 每次界面进入的时候都要根据用户持久化信息进行初始化该次的状态
 */
data class AccountDeleteState(
    val account: String = AppUserUtil.getUserInfo().account,
    val password: String = "",
) : UiState
