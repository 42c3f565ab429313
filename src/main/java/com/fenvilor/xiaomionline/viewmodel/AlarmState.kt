/*
 * State of the alarm list screen: refresh flag, 1-based page number, loaded alarms and alarm type
 * options.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.bean.KeyValBean

data class AlarmState(
    val isRefreshing: Boolean = false,
    val pageIndex: Int = 1,
    val dataList: List<AlarmBean> = emptyList(),
    val typeList: List<KeyValBean> = emptyList()
) : UiState
