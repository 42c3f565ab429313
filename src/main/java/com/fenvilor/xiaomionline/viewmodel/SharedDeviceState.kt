/*
 * Device state exposed by SharedDeviceVM: a selected device bean and a list, empty by default.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.DeviceBean

data class SharedDeviceState(
    val bean: DeviceBean = DeviceBean(""),
    val dataList: List<DeviceBean> = emptyList()
) : UiState
