/*
 * Immutable UiState for the stay detail screen, holding one string.
 */
package com.fenvilor.xiaomionline.viewmodel

data class StayDetailState(val data: String = "") : UiState
