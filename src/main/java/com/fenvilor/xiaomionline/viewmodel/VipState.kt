/*
 * Vip page state: selected price tab, agreement checkbox and comparison popup visibility.
 */
package com.fenvilor.xiaomionline.viewmodel

data class VipState(
    val tabSelTag: Int = 0,
    val agreeAgreement: Boolean = true,
    val popupCompareVisible: Boolean = false,
) : UiState
