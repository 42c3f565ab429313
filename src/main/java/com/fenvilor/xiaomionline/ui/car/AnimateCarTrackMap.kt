/*
 * Moves the track-page map camera to the coordinate carried by a MapLatLngAnimate effect, and also
 * zooms when the effect supplies a positive zoom; viewState is read only for the logged centerTag.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.State

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.viewmodel.CarTrackState
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.MapVM

import top.briretia.weui.core.utils.LogUtils

/*轨迹页地图镜头移动动画*/
suspend fun animateCarTrackMap(
    effect: ComEffect,
    cameraPositionState: CameraPositionState,
    viewState: State<CarTrackState>
) {
    LogUtils.d("MapComEffect.MapLatLngAnimate execute..........${viewState.value.centerTag}")
    // Callers must pass a MapLatLngAnimate, because any other effect makes this cast throw.
    val animateEffect = effect as MapVM.MapComEffect.MapLatLngAnimate
    if (animateEffect.zoom > 0) {
        val newLatLngZoom = MapStatusUpdateFactory.newLatLngZoom(animateEffect.latLng, animateEffect.zoom)
        cameraPositionState.animate(newLatLngZoom)
    } else {
        val newLatLng = MapStatusUpdateFactory.newLatLng(animateEffect.latLng)
        cameraPositionState.animate(newLatLng)
    }
}
