package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.bean.StayBean
import com.fenvilor.xiaomionline.data.bean.TravelBean

/**
 * Travel, stay and alarm reports each keep their own loaded list, refresh flag, next page index
 * starting at 1, and total count.
 */
data class StatisticalReportState(
    val selDateTagList: List<Int> = listOf(0, 0, 0),
    val selectedIndex: Int = 0,

    val travelList: List<TravelBean> = emptyList(),
    val isRefreshingTravel: Boolean = false,
    val reqPageIndexTravel: Int = 1,
    val totalTravel: Int = 0,

    val stayList: List<StayBean> = emptyList(),
    val isRefreshingStay: Boolean = false,
    val reqPageIndexStay: Int = 1,
    val totalStay: Int = 0,

    val alarmList: List<AlarmBean> = emptyList(),
    val isRefreshingAlarm: Boolean = false,
    val reqPageIndexAlarm: Int = 1,
    val totalAlarm: Int = 0,
    val alarmTypeList: List<KeyValBean> = emptyList()
) : UiState
