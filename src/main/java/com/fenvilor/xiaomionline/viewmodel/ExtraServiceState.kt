/*
 * State for the extra-service screen, holding only a force-update flag that defaults to false.
 */
package com.fenvilor.xiaomionline.viewmodel

data class ExtraServiceState(
    val isForceUpdate: Boolean = false
) : UiState
