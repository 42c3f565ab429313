/*
 * Page state holding a single selection tag that starts at zero.
 */
package com.fenvilor.xiaomionline.viewmodel

data class CashDeskState(
    val selTag: Int = 0,
) : UiState
