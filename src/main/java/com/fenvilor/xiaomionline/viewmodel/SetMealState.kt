/*
 * Set-meal page state: selected tab and meal, agreement flag, popup visibility.
 */
package com.fenvilor.xiaomionline.viewmodel

data class SetMealState(
    val tabSelTag: Int = 0,
    val setMealSelTag: Int = 0,
    val agreeAgreement: Boolean = true,
    val popupIntroduceVisible: Boolean = false
) : UiState
