/*
 * Holds the device page's UI state: visibility of the rename and scenario dialogs, the edited
 * name, and scenario types.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.utils.AppUserUtil

data class DeviceInfoState(
    val modifyDeviceNameDlgVisible: Boolean = false,
    val newDeviceName: String = "",
    val scenarioDlgVisible: Boolean = false,
    val scenarioTypeList: List<KeyValBean> = AppUserUtil.getScenarioTypeList(),

) : UiState
