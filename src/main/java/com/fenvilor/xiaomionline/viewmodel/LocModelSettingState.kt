/*
 * Settings page state with the power switch off and the location-mode tag at 1 by default.
 */
package com.fenvilor.xiaomionline.viewmodel

data class LocModelSettingState(
    val powerSwitch:Boolean = false,
    val selLocModelTag:Int = 1
):UiState
