/*
 * Moves the fence-add map camera to the page state's centerLatLng when a MapAnimate effect
 * arrives; the effect supplies only the zoom, so the state must already hold the new center before
 * this runs.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.State

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.FenceAddState
import com.fenvilor.xiaomionline.viewmodel.MapVM

import top.briretia.weui.core.utils.LogUtils

/*围栏添加页地图镜头移动到中心点*/
suspend fun animateFenceAddMap(
    effect: ComEffect,
    cameraPositionState: CameraPositionState,
    viewState: State<FenceAddState>
) {
    LogUtils.d("MapComEffect.MapAnimate execute..........${viewState.value.centerTag}, ${viewState.value.centerLatLng}")
    val animateEffect = effect as MapVM.MapComEffect.MapAnimate
    // A zoom of 16 animates to the center at level 16, while a zoom of 0 or below keeps the
    // current zoom and only recenters.
    if (animateEffect.zoom > 0) {
        val newLatLngZoom = MapStatusUpdateFactory.newLatLngZoom(
            viewState.value.centerLatLng,
            animateEffect.zoom
        )
        cameraPositionState.animate(newLatLngZoom)

    } else {
        val newLatLng = MapStatusUpdateFactory.newLatLng(viewState.value.centerLatLng)
        cameraPositionState.animate(newLatLng)
    }
}
