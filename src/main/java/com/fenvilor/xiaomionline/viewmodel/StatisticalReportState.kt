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
) : UiState {
    // 行程汇总: the mileage of the loaded trips, in km
    val dayMile: Double get() = travelList.sumOf { it.mileage }
    // 停留汇总: how many stays the server counts in the range
    val staySummary: Int get() = totalStay
    // 报警汇总: how many alarms the server counts in the range
    val alarmSummary: Int get() = totalAlarm
    // 报警统计: the loaded alarms per type name, in the order they first appear
    val alarmStatistics: Map<String, Int> get() = alarmList.groupingBy { it.alarmTypeName }.eachCount()
}
