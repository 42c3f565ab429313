/*
 * Holds one alarm detail string, empty by default.
 */
package com.fenvilor.xiaomionline.viewmodel

data class AlarmDetailState(
    val data: String = "",
) : UiState
