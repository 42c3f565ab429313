/*
 * Immutable state of the registration form. Every field defaults to empty or false, so a new
 * instance is a blank form with its register button disabled.
 */
package com.fenvilor.xiaomionline.viewmodel

data class RegisterState(
    val agreePrivacy: Boolean = false,

    val account: String = "",

    val password: String = "",

    val confirmPassword: String = "",

    /**
     * 注册按钮是否可用
     */
    val registerBtnEnable: Boolean = false,

    /**
     * 是否显示隐私政策选择对话框
     */
    val privacySelDlgVisible: Boolean = false,

) : UiState
