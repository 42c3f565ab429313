/*
 * Pages through the selected device's alarms from AlarmRepoImpl into AlarmState. Refresh,
 * load-more and filter all set the page number in state first, then call onGetAlarmList. That
 * method sends one request through reqTask and merges the rows on success. The filter's types and
 * range live in private fields rather than state, so later pages reuse them. Alarm type options
 * arrive separately, when the embedded AlarmTypesVM calls updateAlarmTypeList.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.repository.AlarmRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.ui.alarm.TypeFilterPopupState
import com.fenvilor.xiaomionline.utils.ComEventBus
import com.fenvilor.xiaomionline.utils.EventBus
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneId
import javax.inject.Inject

import kotlinx.coroutines.launch
import top.briretia.weui.core.utils.LogUtils
import top.briretia.weui.core.utils.getTodaySETime

/**
 * 报警列表
 */
@HiltViewModel
class AlarmVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    private val repoImpl: AlarmRepoImpl
) : PageVM<AlarmState>(AlarmState()), IAlarmTypesParent {

    /**
     * Constructing it here starts the type-list request right away through its init block.
     */
    val alarmTypesVM = AlarmTypesVM(this, repoImpl)

    // The filter's confirmed alarm types (comma-joined, empty for all) and [start, end] seconds
    // (null for today's range); refresh and load-more keep them.
    private var types = ""
    private var range: Array<Int>? = null

    init {
        // The first load uses all types and today's range, because types is empty and range is
        // null.
        onRefresh()

        // 监听刷新事件
        viewModelScope.launch {
            // This collects for the ViewModel's lifetime. Only a RefreshData with the tag
            // "REFRESH_MSG_LIST" reloads the list, and every other event is ignored.
            EventBus.events.collect { event ->
                when (event) {
                    is ComEventBus.RefreshData -> {
                        if (event.tag == "REFRESH_MSG_LIST") {
                            LogUtils.d("EventBus.REFRESH_MSG_LIST execute..........")
                            onRefresh()
                        }
                    }
                    else -> {}
                }

            }
        }
    }

    /** 筛选: the popup's chosen types and dates, then the list from page 1. */
    fun onFilter(filter: TypeFilterPopupState) {
        types = filter.typeSelList.joinToString(",")
        // The end value is the last second of the end date. For example, picking the same day for
        // both dates gives start S and end S + 86399, which covers 00:00:00 to 23:59:59 local
        // time.
        range = arrayOf(filter.startTime.atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt(),
            filter.endTime.atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt() + 24 * 3600 - 1)
        onRefresh()
    }

    //下拉刷新
    fun onRefresh() {
        updatePageIndex(1)
        // Element 0 is the start of the range and element 1 is the end. Load-more uses the
        // same range.
        val queryTime = range ?: getTodaySETime()
        onGetAlarmList(queryTime[0], queryTime[1])
    }

    //加载更多
    fun onLoadMore() {
        // From page 1 this requests page 2, and its rows are appended to the current list.
        updatePageIndex(currentState.pageIndex + 1)
        val queryTime = range ?: getTodaySETime()
        onGetAlarmList(queryTime[0], queryTime[1])
    }

    private fun onGetAlarmList(startTime: Int, endTime: Int) {
        updateIsRefreshing(true)
        // Page 1 replaces the list, later pages are appended to it.
        val pageIndex = currentState.pageIndex
        // pageIndex was read once above. Both the query and the merge therefore use the page that
        // was requested, not whatever currentState holds when the response arrives.
        reqTask(null, successBlock = {
            val rows = (it as DataRowsResp<AlarmBean>).data.list
            updateDataList(if (pageIndex == 1) rows else currentState.dataList + rows)
        }, completeBlock = { updateIsRefreshing(false) }, taskFlows = arrayOf(toFlow {
            // The IMEI is read from SharedDeviceVM when the request flow runs.
            repoImpl.getAlarmList(sharedDeviceVM.curBean.imei, types, startTime, endTime, pageIndex)
        }))
    }

    private fun updateDataList(dataList: List<AlarmBean>) {
        setState {
            copy(dataList = dataList)
        }
    }

    private fun updateIsRefreshing(isRefreshing: Boolean) {
        setState {
            copy(isRefreshing = isRefreshing)
        }
    }

    private fun updatePageIndex(pageIndex: Int) {
        setState {
            copy(pageIndex = pageIndex)
        }
    }

    /**
     * AlarmTypesVM calls this with the fetched type options.
     */
    override fun updateAlarmTypeList(typeList: List<KeyValBean>) {
        setState {
            copy(
                typeList = typeList
            )
        }
    }
}
