/*
 * Turns a MapAnimate effect into a camera animation on the car location page. The handler filters
 * the effects and launches the suspend animation. That animation reads the current state snapshots
 * to pick either the user's tracked location or the shared device's position. It then animates the
 * camera to that point, changing the zoom or not.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.State

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.map.contract.LocationTrackingContract
import com.fenvilor.xiaomionline.viewmodel.CarDetailLocState
import com.fenvilor.xiaomionline.viewmodel.CarDetailLocVM
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.MapVM
import com.fenvilor.xiaomionline.viewmodel.SharedDeviceState

import top.briretia.weui.core.utils.LogUtils

internal suspend fun carDetailLocPageAnimate(
    effect: ComEffect,
    cameraPositionState: CameraPositionState,
    viewState: State<CarDetailLocState>,
    locationTrackingState: State<LocationTrackingContract.State>,
    sharedDeviceState: State<SharedDeviceState>,
) {
    LogUtils.d("MapComEffect.MapAnimate execute.........." + viewState.value.centerTag)
    // centerTag 1 centers on the user's own location, otherwise on the device
    val point = if (viewState.value.centerTag == 1) {
        // The state values are read when the coroutine runs, not when the effect was sent.
        locationTrackingState.value.locationLatLng
    } else {
        sharedDeviceState.value.bean.toLatLngBD()
    }
    // The cast requires a MapAnimate, and the handler below calls this only after an is-check. A
    // zoom of 16.0 moves and zooms, while 0.0 or below only recenters and keeps the current zoom.
    if ((effect as MapVM.MapComEffect.MapAnimate).zoom > 0.0f) {
        val mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
            point, effect.zoom
        )
        cameraPositionState.animate(mapStatusUpdate)
    } else {
        val mapStatusUpdate = MapStatusUpdateFactory.newLatLng(
            point,
        )
        cameraPositionState.animate(mapStatusUpdate)
    }
}

/**
 * The location page's effect handler: a MapAnimate moves the camera in the locationTrackingVM
 * scope, so recomposition does not cancel it.
 */
internal fun carDetailLocPageHandleEffect(
    vm: CarDetailLocVM,
    cameraPositionState: CameraPositionState,
    viewState: State<CarDetailLocState>,
    locationTrackingState: State<LocationTrackingContract.State>,
    sharedDeviceState: State<SharedDeviceState>,
    effect: ComEffect,
) {
    // Any other effect type is ignored here.
    if (effect is MapVM.MapComEffect.MapAnimate) {
        vm.locationTrackingVM.asyncLaunch {
            carDetailLocPageAnimate(effect, cameraPositionState, viewState, locationTrackingState, sharedDeviceState)
        }
    }
}
