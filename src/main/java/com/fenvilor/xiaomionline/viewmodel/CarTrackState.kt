/*
 * Holds the immutable state of a track playback screen on a Baidu map. It covers the selected date
 * and location-type tabs, playback progress and speed, the track points with their bounds, and the
 * moving marker's position and rotation. Changes produce new copies of this class.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.fenvilor.xiaomionline.data.bean.TrackBean

/**
 * bounds and bitmapTexture start as null, and the marker position starts at LatLng(0.0, 0.0).
 */
data class CarTrackState(
    // 日期tab标识
    val selDateTag: Int = 1,
    // 车辆或人员tag
    val selLocTypeTag: List<Int> = listOf(1),
    // 日期选择框显示
    val dateSelInfoViewVisible: Boolean = true,
    // 进度
    val trackProgress: Int = 0,
    // 当前播放速率
    val trackSpeed: Int = 1,
    val curTrackBean: TrackBean = TrackBean(),
    val curTrackAddress: String = "",
    val trackList: List<TrackBean> = listOf(),
    // 是否显示暂停标志
    val showPauseLabel: Boolean = false,
    val needRestart: Boolean = true,
    val centerTag: Int = 0,
    val isMapLoaded: Boolean = false,
    // 轨迹点
    val trackPoints: List<LatLng> = listOf(),
    val bounds: LatLngBounds? = null,
    val timeInterval: Long = 10L,
    val bitmapTexture: BitmapDescriptor? = null,
    val trackMarkerPosition: LatLng = LatLng(0.0, 0.0),
    val trackMarkerRotate: Float = 0f,

    ) : UiState
