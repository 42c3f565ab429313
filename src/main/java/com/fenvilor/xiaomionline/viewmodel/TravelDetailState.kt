/*
 * Immutable UiState for the travel detail screen, holding one string.
 */
package com.fenvilor.xiaomionline.viewmodel

data class TravelDetailState(val data: String = "") : UiState
