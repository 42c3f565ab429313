/*
 * Unbind screen state: the account, read from AppUserUtil whenever built without one, plus
 * confirm-button enablement.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.utils.AppUserUtil

data class DeviceUnbindState(
    val account: String = AppUserUtil.getUserInfo().account
,
    val confirmBtnEnable: Boolean = false
) : UiState
