/*
 * Holds the map screen flags: map loaded, device popup shown, and the refresh rotation value.
 */
package com.fenvilor.xiaomionline.viewmodel

data class CarMapState(
    val isMapLoaded: Boolean = false,
    val devicePopupVisible: Boolean = false,
    val refreshRotateState: Float = 0f
) : UiState
