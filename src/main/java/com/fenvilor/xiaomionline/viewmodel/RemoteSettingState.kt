/*
 * UI state for the remote-settings page: device command state, selected location-mode tag and
 * three popup visibility flags.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.CmdStateBean

data class RemoteSettingState(
    val cmdStateBean: CmdStateBean = CmdStateBean(),
    val selLocModelTag: Int = 1,
    val popupLocModeVisible: Boolean = false,
    val popupOverSpeedVisible: Boolean = false,
    val popupBatteryLowVisible: Boolean = false,
) : UiState
