/*
 * Bundles what the car detail location page's effect handling needs into one object that is itself
 * a (ComEffect) -> Unit. It can be handed wherever such a callback is expected, and each effect
 * then runs carDetailLocPageHandleEffect with the same view model, camera and state holders.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.State

import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.viewmodel.CarDetailLocState
import com.fenvilor.xiaomionline.viewmodel.CarDetailLocVM
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.SharedDeviceState
import com.fenvilor.xiaomionline.map.contract.LocationTrackingContract

/**
 * Effect handler for the car detail location page. It holds the view model, camera and state
 * holders that every ComEffect needs.
 */
class CarDetailLocEffectHandler(
    private val vm: CarDetailLocVM,
    private val cameraPositionState: CameraPositionState,
    private val viewState: State<CarDetailLocState>,
    private val locationTrackingState: State<LocationTrackingContract.State>,
    private val sharedDeviceState: State<SharedDeviceState>
) : Function1<ComEffect, Unit> {
    /**
     * Holding State objects rather than values means each effect sees the values current when it
     * arrives, not those from when this handler was built.
     */
    override fun invoke(effect: ComEffect) {
        // The State holders are passed on as they are, not their values.
        carDetailLocPageHandleEffect(vm, cameraPositionState, viewState, locationTrackingState, sharedDeviceState, effect)
    }
}
