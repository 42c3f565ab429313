/*
 * Drives vehicle track playback on a map: the chosen location types and a date preset or date
 * range become epoch-second bounds, and `getTrack` asks the repository for the points. On success,
 * `updateTrackList` stores the beans and their map points in the same order. It then works out the
 * bounds and the line texture off the main thread. Playback goes through `bdTrackMoveUtils`:
 * `onPlayPauseTrack` pauses or resumes it, or restarts it from point 0 when `needRestart` is set,
 * and each moved point writes progress, bean and marker position back into state. Address lookups
 * share one job list, so only the latest lookup keeps running.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.model.LatLng
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.TrackBean

import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.data.repository.CarTrackRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.map.BDTrackMoveUtils
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel
import com.fenvilor.xiaomionline.map.repo.LocationTrackingRepository
import com.fenvilor.xiaomionline.map.repo.SmoothMoveRepository
import com.fenvilor.xiaomionline.utils.cancelClearJobs
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import top.briretia.weui.core.utils.LogUtils
import top.briretia.weui.core.utils.getTodaySETime

@HiltViewModel
class CarTrackVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    locationTrackingViewModel: LocationTrackingViewModel,
    private val repoImpl: CarTrackRepoImpl,
) : MapVM<CarTrackState>(CarTrackState(), locationTrackingViewModel) {
    /**
     * Indexed by trackSpeed - 1, so speed 1, 2 and 3 pass 20, 10 and 2 to setTimeInterval.
     */
    private val speedTimeInterval = longArrayOf(20, 10, 2) // 回放速度控制

    /**
     * Seeded with the shared device VM's current value, so readers get a state before the lazy
     * collection starts.
     */
    val sharedDeviceState: StateFlow<SharedDeviceState> =
        sharedDeviceVM.uiState.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            sharedDeviceVM.uiState.value,
        )


    override fun handleMapLoaded() {
        super.handleMapLoaded()

        // Makes the next play start from the first point through restartTrack instead of resuming.
        setState { copy(needRestart = true) }
    }

    /** 显示设备、轨迹地图真实位置 */
    fun onDeviceAnimate() {
        // Without a loaded track, curTrackBean has no real position to animate to.
        if (currentState.trackList.isEmpty()) {
            showToast("请先查询轨迹数据")
            return
        }

        // Tag 0 marks the device as the map's focus, and onMeAnimate sets 1 for the user.
        updateCenterTag(0)
        sendEffect {
            MapVM.MapComEffect.MapLatLngAnimate(
                currentState.curTrackBean.toLatLngBD(),
                18f
            )
        }
    }

    /** 显示当前位置 */
    fun onMeAnimate() {
        locationTrackingVM.startMapLocation()
        updateCenterTag(1)
        sendEffect {
            MapVM.MapComEffect.MapLatLngAnimate(
                locationTrackingVM.currentState.locationLatLng,
                18f
            )
        }
    }

    private fun updateCenterTag(centerTag: Int) = setState { copy(centerTag = centerTag) }

    /** 开始轨迹回放 */
    fun onStartPlayBack(
        startDate: LocalDate?,
        endDate: LocalDate?
    ) {
        // Stops before any date work if no location type is chosen, since the request filters on
        // these tags.
        if (currentState.selLocTypeTag.isEmpty()) {
            showToast(R.string.please_choice_location_way)
            return
        }
        val startTime: Int
        val endTime: Int
        // With no picked date, the preset tag chooses the range, and todaySETime[0] and [1] are
        // used as today's start and end seconds.
        if (startDate == null) {
            val todaySETime = getTodaySETime()
            when (currentState.selDateTag) {
                1 -> {
                    startTime = todaySETime[0]
                    endTime = todaySETime[1]
                }

                // Yesterday only: from todayStart - 86400 to todayStart - 1, so the range ends
                // just before today.
                2 -> {
                    startTime = todaySETime[0] - 24 * 3600
                    endTime = todaySETime[0] - 1
                }

                // Today plus the two days before it, ending at today's end.
                3 -> {
                    startTime = todaySETime[0] - 24 * 3600 * 2
                    endTime = todaySETime[1]
                }

                // Today plus the six days before it, seven days in all.
                4 -> {
                    startTime = todaySETime[0] - 24 * 3600 * 6
                    endTime = todaySETime[1]
                }

                else -> {
                    showToast(R.string.please_choice_time)
                    return
                }
            }
        } else {
            // Explicit dates start at midnight in the device zone, and the range ends at the last
            // second of endDate, or of startDate when endDate is null (start + 86399).
            startTime = startDate.atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt()
            endTime = if (endDate == null) {
                startTime + 24 * 3600 - 1
            } else {
                endDate.atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt() + 24 * 3600 - 1
            }
        }

        getTrack(startTime, endTime)
    }

    private fun getTrack(startSecond: Int, endSecond: Int) {
        val flows = arrayOf(
            toFlow {
                val imei = sharedDeviceVM.curBean.imei
                // When all three types are selected, no filter is sent. Otherwise the tags are
                // comma-joined, so {1, 3} is sent as "1,3".
                val selTypes = if (currentState.selLocTypeTag.size == 3) {
                    null
                } else {
                    currentState.selLocTypeTag.joinToString(",")
                }
                repoImpl.getTrack(
                    imei = imei,
                    startTime = startSecond,
                    endTime = endSecond,
                    locType = selTypes
                )
            }
        )
        // The success block casts the response to a list of track beans.
        reqTask(taskFlows = *flows,
            successBlock = { resp ->
                val trackResp = resp as DataResp<List<TrackBean>>
                if (trackResp.data.size < 2) {
                    // A track of fewer than two points is not loaded, and the previous track stays
                    // in state.
                    showToast(R.string.not_more_track_data)
                } else {
                    updateTrackList(trackResp.data)
                    // Must follow updateTrackList, because it indexes trackList and trackPoints.
                    // It also clears showPauseLabel after 40 ms, so the delayed onPlayPauseTrack
                    // below takes the start branch.
                    onTapTrackProgress(0f)
                    setState { copy(dateSelInfoViewVisible = false) }
                    // The bounds and texture are made on a background coroutine in
                    // updateTrackList, so playback starts after a delay rather than right away.
                    viewModelScope.launch {
                        delay(500)
                        onPlayPauseTrack()
                    }
                }
            })
    }

    /** 回放轨迹暂停or播放 */
    fun onPlayPauseTrack() {
        // showPauseLabel true means playback is running, so this tap pauses it.
        if (currentState.showPauseLabel) {
            // pause 循环中goto断点等待
            bdTrackMoveUtils.pauseMove()
        } else {
            // start
            bdTrackMoveUtils.startMove()
            // needRestart is set by a new track, a loaded map or reaching the last point. In those
            // cases progress and the marker go back to index 0 and movement is rebuilt. Otherwise
            // startMove resumes where it stopped.
            if (currentState.needRestart) {
                setState {
                    copy(
                        trackProgress = 0,
                        trackMarkerPosition = currentState.trackPoints[0]
                    )
                }
                restartTrack()
            }
        }
        // Flipped after either branch, so the label always mirrors the new play state.
        updateShowPauseLabel(!currentState.showPauseLabel)
    }

    /** 轨迹播放到终点后，再重开始 */
    private fun restartTrack() {
        // Waits one second on the Default dispatcher before rebuilding the movement over the
        // current points.
        locationTrackingVM.asyncLaunch(Dispatchers.Default) {
            delay(1000)
            bdTrackMoveUtils.restart(
                trackPoints = currentState.trackPoints,
                onObjectMove = { index, isLastPoint, latLng ->
                    setState {
                        // The mover's index is used directly on trackList, which holds because
                        // trackPoints is mapped one-to-one from trackList. needRestart follows
                        // isLastPoint, so finishing the track makes the next play start over.
                        copy(
                            trackProgress = index,
                            curTrackBean = trackList[index],
                            needRestart = isLastPoint,
                            trackMarkerPosition = latLng
                        )
                    }
                    if (isLastPoint) {
                        // At the end, the label goes back to play without a user tap.
                        updateShowPauseLabel(false)
                    }
                },
                onObjectRotate = { angle ->
                    setState { copy(trackMarkerRotate = angle) }
                },
            )
        }
    }

    /**
     * Toggles membership; for example, tapping 2 with {1, 2} selected leaves {1}.
     */
    fun onSelLocTypeTag(tag: Int) {
        setState {
            copy(
                selLocTypeTag = if (currentState.selLocTypeTag.contains(tag)) {
                    currentState.selLocTypeTag.minus(tag)
                } else {
                    currentState.selLocTypeTag.plus(tag)
                }
            )
        }
    }

    fun onTrackSpeed() {
        // Cycles 1 → 2 → 3 → 1.
        var nextTrackSpeed = currentState.trackSpeed + 1
        if (nextTrackSpeed > 3) {
            nextTrackSpeed = 1
        }
        setState { copy(trackSpeed = nextTrackSpeed) }
        bdTrackMoveUtils.setTimeInterval(speedTimeInterval[nextTrackSpeed - 1])
    }

    fun onTapTrackProgress(trackProgress: Float) {
        // Movement is paused first, and the 40 ms delay lets the pause take hold before the index
        // is moved.
        bdTrackMoveUtils.pauseMove()
        viewModelScope.launch {
            delay(40)
            updateShowPauseLabel(false)
            // The slider's float is rounded to the nearest point, so 3.6 selects index 4. It must
            // stay within the track's indices.
            val targetIndex = trackProgress.roundToInt() // goto index
            bdTrackMoveUtils.updateCurIndex(targetIndex) // 记录rotate展示位置
            // The already-moved path holds points 0 through targetIndex inclusive, so target 4
            // gives five points.
            bdTrackMoveUtils.setMovedTrackList(currentState.trackPoints.subList(0, targetIndex + 1).toMutableList())
            val targetTrack = currentState.trackList[targetIndex]
            setState {
                copy(
                    trackProgress = targetIndex,
                    curTrackBean = targetTrack,
                    trackMarkerPosition = trackPoints[targetIndex]
                )
            }
            // Looks up the address for the new position, replacing any lookup still running.
            onGeo2Address(targetTrack)
        }
    }

    fun updateSelDateTag(selDateTag: Int) {
        setState { this.copy(selDateTag = selDateTag) }
    }

    private fun updateTrackList(trackList: List<TrackBean>) {
        // Each point matches the bean at the same index, which the playback callbacks depend on.
        val points = trackList.map { it.toLatLngBD() }
        // The points come with the list, so the progress reset and the play that follow use this
        // track; a new track plays from its start.
        setState {
            copy(trackList = trackList, trackPoints = points, needRestart = true)
        }
        locationTrackingVM.asyncLaunch(Dispatchers.IO) {
            // Bounds and texture are built on IO, and only then written into state.
            val bounds = SmoothMoveRepository.calcLatLngBounds(points)
            val polylineTextureBitmap = SmoothMoveRepository.getPolylineTextureBitmap()
            setState {
                copy(
                    bounds = bounds,
                    bitmapTexture = polylineTextureBitmap,
                    trackMarkerPosition = points.getOrNull(0) ?: LatLng(0.0, 0.0),
                    trackMarkerRotate = bdTrackMoveUtils.getAngle(0, points)
                )
            }
        }
    }

    /**
     * Every lookup cancels and clears the earlier ones before adding its own, so only the latest
     * one keeps running.
     */
    private val geo2AddressJobs = mutableListOf<Job>()
    private fun onGeo2Address(bean: TrackBean) {
        cancelClearJobs(geo2AddressJobs)
        geo2AddressJobs.add(
            viewModelScope.launch(Dispatchers.IO) {
                LocationTrackingRepository.queryPoiResult(bean.toLatLngBD(),
                    onSuccess = {
                        if (it.isNotEmpty()) {
                            setState {
                                // The result is applied only if the current bean still has the
                                // queried coordinates. Otherwise copy() leaves the state as it is,
                                // so a late answer for an old position is dropped.
                                if (bean.lat == curTrackBean.lat && bean.lon == curTrackBean.lon) {
                                    val address = it[0].address + it[0].name
                                    LogUtils.d("onGeo2Address onSuccess $address")
                                    copy(curTrackAddress = address)
                                } else {
                                    copy()
                                }
                            }
                        }
                    },
                    onFailed = {
                        LogUtils.d("onStayGeo2Address onFailed $it")
                    })
            }
        )
    }

    /**
     * Stores the address on the trackList entry at index rather than on the current bean, and
     * shares the same job list.
     */
    fun onGeo2Address(index: Int, bean: TrackBean) {
        cancelClearJobs(geo2AddressJobs)
        geo2AddressJobs.add(
            viewModelScope.launch(Dispatchers.IO) {
                LocationTrackingRepository.queryPoiResult(bean.toLatLngBD(),
                    onSuccess = {
                        if (it.isNotEmpty()) {
                            setState {
                                // Skipped if a new track has made the index out of range or placed
                                // other coordinates there.
                                if (index < trackList.size && bean.lat == trackList[index].lat && bean.lon == trackList[index].lon) {
                                    val address = it[0].address + it[0].name
                                    LogUtils.d("onGeo2Address onSuccess $index $address")
                                    val mutableList = trackList.toMutableList()
                                    // Replaces the entry with a copy in a new list, so the state's
                                    // list is never changed in place.
                                    mutableList[index] = trackList[index].copy(_poiAddress = address)
                                    copy(trackList = mutableList)
                                } else {
                                    copy()
                                }
                            }
                        }
                    },
                    onFailed = {
                        LogUtils.d("onStayGeo2Address onFailed $index $it")
                    })
            }
        )
    }

    // 动画
    val bdTrackMoveUtils = BDTrackMoveUtils()

    private fun updateShowPauseLabel(showPauseLabel: Boolean) = setState { copy(showPauseLabel = showPauseLabel) }

    /**
     * Starts at the first interval, the one trackSpeed 1 uses.
     */
    init {
        bdTrackMoveUtils.setTimeInterval(timeInterval = speedTimeInterval[0])
    }
}
