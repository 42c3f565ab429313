/*
 * Backs a three-tab report of a device's trips, stops and alarms, each loaded in pages for a
 * chosen time window. Each tab's date tag in state becomes an inclusive epoch-second range through
 * getStartEndSecond. Refresh methods load page 1 through reqTask and replace the list, while
 * load-more methods call the repository directly, append rows and advance that tab's page index.
 * After each load, coordinates of the new rows are reverse-geocoded on IO coroutines, and each
 * result is written into the row at a fixed list index. The device imei is read from
 * SharedDeviceVM each time.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.bean.StayBean
import com.fenvilor.xiaomionline.data.bean.TravelBean
import com.fenvilor.xiaomionline.data.bean.toEndLatLngBD
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.data.bean.toStartLatLngBD
import com.fenvilor.xiaomionline.data.repository.AlarmRepoImpl
import com.fenvilor.xiaomionline.data.repository.StatisticalReportRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.map.repo.LocationTrackingRepository
import com.fenvilor.xiaomionline.ui.alarm.TypeFilterPopupState
import com.fenvilor.xiaomionline.utils.cancelClearJobs
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import top.briretia.weui.core.utils.LogUtils
import top.briretia.weui.core.utils.getTodaySETime

@HiltViewModel
class StatisticalReportVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sharedDeviceVM: SharedDeviceVM,
    private val repoImpl: StatisticalReportRepoImpl,
    private val alarmRepoImpl: AlarmRepoImpl,
) : PageVM<StatisticalReportState>(StatisticalReportState()), IAlarmTypesParent {

    /**
     * Built with this view model as its IAlarmTypesParent; updateAlarmTypeList at the bottom is
     * that interface's override, which stores type lists into state.
     */
    val alarmTypesVM = AlarmTypesVM(this, alarmRepoImpl)

    /**
     * Reads the date tag stored for pageIndex (0 travel, 1 stay, 2 alarm) and returns [start, end]
     * as inclusive epoch seconds, or null after a toast; every caller destructures the result and
     * returns on null.
     */
    private fun getStartEndSecond(pageIndex: Int,filter: TypeFilterPopupState? = null): Array<Int>? {
        when (currentState.selDateTagList[pageIndex]) {
            0 -> { //今天
                val (startDateSecond, endDateSecond) = getTodaySETime()
                return arrayOf(startDateSecond, endDateSecond)
            }

            1 -> { //昨天
                val (startDateSecond, _) = getTodaySETime()
                // With today's start S, yesterday is S-86400 up to S-1, its last second.
                return arrayOf(startDateSecond - 24 * 3600, startDateSecond - 1)
            }

            2 -> { //前天
                val (startDateSecond, _) = getTodaySETime()
                // Two days back: S-172800 up to S-86401, which stops one second before yesterday
                // begins.
                return arrayOf(startDateSecond - 24 * 3600 * 2, startDateSecond - 24 * 3600 - 1)
            }
            // Covers three calendar days, from the start of the day before yesterday to the end of
            // today.
            3 -> { //前天至今天
                val (startDateSecond, endDateSecond) = getTodaySETime()
                return arrayOf(startDateSecond - 24 * 3600 * 2, endDateSecond)
            }

            4 -> {//用户自定义
                // The custom range needs a non-null filter, and the !! throws without one;
                // updateSelDateTagList skips auto-loading for tag 4 for this reason.
                val startTime = filter!!.startTime
                val endTime = filter.endTime
                // Equal dates pass and give a one-day window; only a start later than the end is
                // rejected.
                if(startTime.isAfter(endTime)){
                    showToast(R.string.time_start_no_more_end)
                    return null
                }
                // The popup is closed only once the range is valid, so it stays open after the
                // error toast.
                filter.hide()
                val startDateSecond = startTime.atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt()
                // The end is the last second of endTime's day: that day's local midnight plus
                // 86399. For example, picking the same date for start and end yields an
                // 86400-second span.
                val endDateSecond = endTime.atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt() + 24 * 3600 - 1
                return arrayOf(startDateSecond, endDateSecond)
            }

            else -> {
                // Any tag other than 0 to 4, including an unset one, gets this toast and loads
                // nothing.
                showToast(R.string.please_choice_time)
                return null
            }

        }

    }


    /**
     * journey:[行车轨迹]
     */
    fun onGetTravelList(filter: TypeFilterPopupState? = null) {
        // Index 0 selects the travel tab's date tag.
        val (startDateSecond, endDateSecond) = getStartEndSecond(0,filter) ?: return
        val imei = sharedDeviceVM.curBean.imei
        // The refreshing flag goes on before the request and is cleared in completeBlock, which
        // runs after successBlock.
        setState { copy(isRefreshingTravel = true) }
        val commitTasks = arrayOf(
            toFlow { repoImpl.getJourney(imei, startDateSecond, endDateSecond, 1) }
        )
        // The single flow's result arrives untyped in successBlock and is cast to the journey
        // response type.
        reqTask({}, successBlock = {
            val resp: DataRowsResp<TravelBean> = it as DataRowsResp<TravelBean>
            val travelList = resp.data.list
            travelList.forEach {
                // Each row is stamped with the imei used for the request.
                it.imei = imei
            }
            setState {
                // A refresh replaces the whole list and resets the page counter to 1, so load-more
                // continues from page 2.
                copy(
                    travelList = travelList,
                    reqPageIndexTravel = 1,
                    totalTravel = resp.data.total
                )
            }
            // 1.start/endAddress结果
            cancelClearJobs(travelGeo2AddressJobs)
            travelList.forEachIndexed { index, travelBean ->
                onTravelGeo2Address(index)
            }
        }, completeBlock = {
            setState { copy(isRefreshingTravel = false) }
        }, taskFlows = *commitTasks)
    }

    /**
     * Unlike the refresh, this suspends on the repository call itself, sets no refreshing flag,
     * and lets any exception from getJourney reach the caller.
     */
    suspend fun onGetTravelListLoadMore(filter: TypeFilterPopupState? = null) {
        // For example, with 20 rows held and a total of 20, this shows a toast and sends no
        // request.
        if (currentState.travelList.size >= currentState.totalTravel) {
            showToast(R.string.no_more_data)
            return
        }
        val (startDateSecond, endDateSecond) = getStartEndSecond(0,filter) ?: return
        // Requests the page after the last one stored, so a failed call leaves reqPageIndexTravel
        // unchanged and the same page is asked for again.
        val reqIndex = currentState.reqPageIndexTravel + 1
        val imei = sharedDeviceVM.curBean.imei
        val dataRowsResp: DataRowsResp<TravelBean> =
            repoImpl.getJourney(imei, startDateSecond, endDateSecond, reqIndex) as DataRowsResp<TravelBean>
        val travelList = dataRowsResp.data.list
        travelList.forEach {
            it.imei = imei
        }
        // Captured before the append, so the new rows' geocode indices point past the old ones: 10
        // existing plus 10 new gives indices 10 to 19.
        val startIndex = currentState.travelList.size
        setState {
            copy(
                travelList = currentState.travelList.toMutableList().apply {
                    addAll(travelList)
                },
                reqPageIndexTravel = reqIndex,
                totalTravel = dataRowsResp.data.total
            )
        }
        // Jobs left over from the previous page go to cancelClearJobs before this page's lookups
        // are added.
        cancelClearJobs(travelGeo2AddressJobs)
        travelList.forEachIndexed { index, travelBean ->
            onTravelGeo2Address(startIndex + index)
        }
    }

    /**
     * Receives two jobs per travel row, one for the start point and one for the end point.
     */
    private val travelGeo2AddressJobs = mutableListOf<Job>()
    /**
     * Lookups target a list position rather than a row identity, so they rely on travelList
     * keeping its order between launch and result.
     */
    private fun onTravelGeo2Address(index: Int) {
        travelGeo2AddressJobs += viewModelScope.launch(Dispatchers.IO) {
            // The row is read from the current state when the coroutine runs, so index must
            // already exist in travelList.
            val startLatLng = currentState.travelList[index].toStartLatLngBD()
            LocationTrackingRepository.queryPoiResult(
                startLatLng,
                onSuccess = { res ->
                    if (res.isNotEmpty()) {
                        // The reducer copies travelList from the state it receives, not from a
                        // captured list, so start and end lookups for different rows each patch
                        // only their own index.
                        setState {
                            copy(travelList = travelList.toMutableList().apply {
                                // Only the first result is used, and its address and name are
                                // concatenated with no separator.
                                val startAddress = res[0].address + res[0].name
                                this[index] = this[index].copy(_startAddress = startAddress)
                            })
                        }
                    }
                }, onFailed = {
                    LogUtils.d("onTravelGeo2Address startAddress onFailed " + it)
                }
            )
        }
        // The end-point lookup is launched separately, so either address can arrive or fail on its
        // own.
        travelGeo2AddressJobs += viewModelScope.launch(Dispatchers.IO) {
            val endLatLng = currentState.travelList[index].toEndLatLngBD()
            LocationTrackingRepository.queryPoiResult(
                endLatLng,
                onSuccess = { res ->
                    if (res.isNotEmpty()) {
                        setState {
                            copy(travelList = travelList.toMutableList().apply {
                                val endAddress = res[0].address + res[0].name
                                this[index] = this[index].copy(_endAddress = endAddress)
                            })
                        }
                    }
                }, onFailed = {
                    LogUtils.d("onTravelGeo2Address endAddress onFailed " + it)
                }
            )
        }
    }


    /**
     * [驻车列表]
     */
    fun onGetStopList(filter: TypeFilterPopupState? = null) {
        // Index 1 selects the stay tab's date tag.
        val (startDateSecond, endDateSecond) = getStartEndSecond(1,filter) ?: return
        val imei = sharedDeviceVM.curBean.imei
        setState { copy(isRefreshingStay = true) }
        val commitTasks = arrayOf(
            toFlow { repoImpl.getStop(imei, startDateSecond, endDateSecond, 1) }
        )
        reqTask({}, successBlock = {
            val resp: DataRowsResp<StayBean> = it as DataRowsResp<StayBean>
            val stayList = resp.data.list
            stayList.forEach {
                // As with trips, each stop row is stamped with the request's imei.
                it.imei = imei
            }
            setState {
                copy(
                    stayList = stayList,
                    reqPageIndexStay = 1,
                    totalStay = resp.data.total
                )
            }
            // 1.地址结果
            cancelClearJobs(stayGeo2AddressJobs)
            stayList.forEachIndexed { index, stayBean ->
                onStayGeo2Address(index)
            }
        }, completeBlock = {
            setState { copy(isRefreshingStay = false) }
        }, taskFlows = *commitTasks)
    }

    /**
     * Same flow as travel load-more: a count guard, the next page index, a direct repository call,
     * an append and index-offset geocoding.
     */
    suspend fun onGetStopListLoadMore(filter: TypeFilterPopupState? = null) {
        if (currentState.stayList.size >= currentState.totalStay) {
            showToast(R.string.no_more_data)
            return
        }
        val (startDateSecond, endDateSecond) = getStartEndSecond(1,filter) ?: return
        val reqIndex = currentState.reqPageIndexStay + 1
        val imei = sharedDeviceVM.curBean.imei
        val dataRowsResp: DataRowsResp<StayBean> =
            repoImpl.getStop(imei, startDateSecond, endDateSecond, reqIndex) as DataRowsResp<StayBean>
        val stayList = dataRowsResp.data.list
        stayList.forEach {
            it.imei = imei
        }
        // Old list size, used to offset geocode indices into the appended rows.
        val startIndex = currentState.stayList.size
        setState {
            copy(
                stayList = currentState.stayList.toMutableList().apply {
                    addAll(stayList)
                },
                reqPageIndexStay = reqIndex,
                totalStay = dataRowsResp.data.total
            )
        }
        // Clears pending stop lookups before launching ones for this page.
        cancelClearJobs(stayGeo2AddressJobs)
        stayList.forEachIndexed { index, stayBean ->
            onStayGeo2Address(startIndex + index)
        }
    }

    /**
     * Receives one job per stay row, since each stop has a single position.
     */
    private val stayGeo2AddressJobs = mutableListOf<Job>()
    private fun onStayGeo2Address(index: Int) {
        stayGeo2AddressJobs += viewModelScope.launch(Dispatchers.IO) {
            val latLng = currentState.stayList[index].toLatLngBD()
            LocationTrackingRepository.queryPoiResult(
                latLng,
                onSuccess = { res ->
                    if (res.isNotEmpty()) {
                        // Patches only the stay row at index in the latest state's list.
                        setState {
                            copy(stayList = stayList.toMutableList().apply {
                                val address = res[0].address + res[0].name
                                LogUtils.d("onStayGeo2Address onSuccess " + index + " " + address)
                                this[index] = this[index].copy(_stayAddress = address)
                            })
                        }
                    }
                }, onFailed = {
                    LogUtils.d("onStayGeo2Address onFailed " + index + " " + it)
                }
            )
        }
    }

    /**
     * [报警记录]
     */
    fun onGetAlarmList(filter: TypeFilterPopupState? = null) {
        // Index 2 selects the alarm tab's date tag.
        val (startDateSecond, endDateSecond) = getStartEndSecond(2,filter) ?: return
        setState { copy(isRefreshingAlarm = true) }
        // The selected types are sent comma-joined, so [3, 7] becomes "3,7"; with no filter or no
        // selection list, an empty string is sent.
        val alarmTypes = filter?.typeSelList?.joinToString(",") ?: ""
        val commitTasks = arrayOf(
            toFlow { alarmRepoImpl.getAlarmList(
                sharedDeviceVM.curBean.imei, alarmTypes,
                startDateSecond, endDateSecond, 1) }
        )
        // Alarm rows get no imei stamp, unlike trips and stops.
        reqTask({}, successBlock = {
            val resp: DataRowsResp<AlarmBean> = it as DataRowsResp<AlarmBean>
            val alarms = resp.data.list
            setState {
                copy(
                    alarmList = alarms,
                    reqPageIndexAlarm = 1,
                    totalAlarm = resp.data.total
                )
            }
            // 1.地址结果
            cancelClearJobs(alarmGeo2AddressJobs)
            alarms.forEachIndexed { index, alarmBean ->
                if(alarmBean.alarmAddress.isEmpty()) {
                    // Only rows whose server-supplied alarmAddress is empty are reverse-geocoded.
                    onAlarmGeo2Address(index)
                }
            }
        }, completeBlock = {
            setState { copy(isRefreshingAlarm = false) }
        }, taskFlows = *commitTasks)
    }

    /**
     * Uses the filter's type selection again, so later pages should be requested with the same
     * filter as page 1.
     */
    suspend fun onGetAlarmListLoadMore(filter: TypeFilterPopupState? = null) {
        if (currentState.alarmList.size >= currentState.totalAlarm) {
            showToast(R.string.no_more_data)
            return
        }
        val (startDateSecond, endDateSecond) = getStartEndSecond(2,filter) ?: return
        val reqIndex = currentState.reqPageIndexAlarm + 1
        // Same type joining as the first page.
        val alarmTypes = filter?.typeSelList?.joinToString(",") ?: ""
        val dataRowsResp: DataRowsResp<AlarmBean> =
            alarmRepoImpl.getAlarmList(
                sharedDeviceVM.curBean.imei,
                alarmTypes,
                startDateSecond,
                endDateSecond,
                reqIndex) as DataRowsResp<AlarmBean>
        val alarms = dataRowsResp.data.list
        // Old list size, so lookups land on the appended alarms.
        val startIndex = currentState.alarmList.size
        setState {
            copy(
                alarmList = currentState.alarmList.toMutableList().apply {
                    addAll(alarms)
                },
                reqPageIndexAlarm = reqIndex,
                totalAlarm = dataRowsResp.data.total
            )
        }
        cancelClearJobs(alarmGeo2AddressJobs)
        alarms.forEachIndexed { index, alarmBean ->
            // As on the first page, only rows without a server address are looked up.
            if (alarmBean.alarmAddress.isEmpty()) {
                onAlarmGeo2Address(startIndex + index)
            }
        }
    }

    /**
     * Receives at most one job per alarm row, and only for rows without an address.
     */
    private val alarmGeo2AddressJobs = mutableListOf<Job>()
    /**
     * Writes the looked-up address into _alarmAddress of the row at index.
     */
    private fun onAlarmGeo2Address(index: Int) {
        alarmGeo2AddressJobs += viewModelScope.launch(Dispatchers.IO) {
            val latLng = currentState.alarmList[index].toLatLngBD()
            LocationTrackingRepository.queryPoiResult(
                latLng,
                onSuccess = { res ->
                    if (res.isNotEmpty()) {
                        setState {
                            copy(alarmList = alarmList.toMutableList().apply {
                                val address = res[0].address + res[0].name
                                this[index] = this[index].copy(_alarmAddress = address)
                            })
                        }
                    }
                }, onFailed = {
                    LogUtils.d("onAlarmGeo2Address onFailed " + it)
                }
            )
        }
    }



    /**
     * @param pageIndex 0:行车 1:驻车 2:报警
     */
    fun updateSelDateTagList(pageIndex: Int, selDateTag: Int) {
        // Stores the tag in a copied list so the other tabs' tags are kept.
        setState {
            copy(
                selDateTagList = currentState.selDateTagList.toMutableList().apply {
                    this[pageIndex] = selDateTag
                }
            )
        }
        // The custom tag only stores the choice; the caller must then load with a filter that
        // carries the dates, because getStartEndSecond dereferences it.
        if (selDateTag == 4) {
            return
        }
        // Preset tags reload the matching tab at once with no filter, which for alarms means an
        // empty type string; any other pageIndex only stores the tag.
        when (pageIndex) {
            0 -> onGetTravelList()
            1 -> onGetStopList()
            2 -> onGetAlarmList()
        }
    }

    /**
     * @param selectedIndex the tab shown: 0:行车 1:驻车 2:报警
     */
    fun updateSelectedIndex(selectedIndex: Int) {
        // Only records the visible tab; it does not trigger a load.
        setState { copy(selectedIndex = selectedIndex) }
    }

    /**
     * Replaces the stored alarm type list with the one given.
     */
    override fun updateAlarmTypeList(typeList: List<KeyValBean>) {
        setState {
            copy(alarmTypeList = typeList)
        }
    }
}
