/*
 * Account page UI state: logout dialog visibility plus member info, defaulted from the stored
 * user.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.utils.AppUserUtil

data class MeAccountState(
    val dlgLogOutVisible: Boolean = false,
    val memberBean: MemberBean = AppUserUtil.getUserInfo()
) : UiState
