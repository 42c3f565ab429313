/*
 * Edit-profile UI state: member info, defaulted from the stored user, and the rename dialog flag.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.utils.AppUserUtil

data class MeEditProfileState(
    val bean: MemberBean = AppUserUtil.getUserInfo(),
    val modifyNameDlgVisible: Boolean = false
) : UiState
