/*
 * Holds whether the car focus map has finished loading.
 */
package com.fenvilor.xiaomionline.viewmodel

data class CarFocusState(
    val isMapLoaded: Boolean = false
) : UiState
