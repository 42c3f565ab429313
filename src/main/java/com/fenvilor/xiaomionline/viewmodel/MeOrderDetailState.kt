/*
 * Order detail page state holding one string, empty by default.
 */
package com.fenvilor.xiaomionline.viewmodel

data class MeOrderDetailState(
    val data: String = ""
) : UiState
