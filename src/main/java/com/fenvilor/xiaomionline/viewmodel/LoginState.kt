/*
 * Holds the login screen's inputs, toggles, dialog visibility and any pending update.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.VersionBean
import com.fenvilor.xiaomionline.utils.AppUserUtil

data class LoginState(
    val agreePrivacy:Boolean = false,
    val savePwd:Boolean = AppUserUtil.isSavePwd(),
    val account:String = "",
    val password:String = "",
    val loginBtnEnable:Boolean = false,
    val privacySelDlgVisible:Boolean = false,
    val versionBean: VersionBean? = null,
    val isForceUpdate: Boolean = false,
):UiState
