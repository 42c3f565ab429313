/*
 * Immutable UiState pairing an Int cdValue with a String verifyCode.
 */
package com.fenvilor.xiaomionline.viewmodel

data class VerifyCodeState(
    val cdValue: Int = 0,
    val verifyCode: String = ""
) : UiState
