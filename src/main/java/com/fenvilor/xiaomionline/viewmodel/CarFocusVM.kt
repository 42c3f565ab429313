/*
 * Drives a map screen centred on either the current device or the user. Once the map loads, it
 * records that in CarFocusState and animates the camera to the device at zoom 18. onMeAnimate
 * starts location tracking and animates to the tracked position instead.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CarFocusVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    locationTrackingViewModel: LocationTrackingViewModel
) : MapVM<CarFocusState>(viewState = CarFocusState(), locationTrackingViewModel) {

    val sharedDeviceState: StateFlow<SharedDeviceState> =
        sharedDeviceVM.uiState.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            sharedDeviceVM.uiState.value
        )

    override fun handleMapLoaded() {
        // Super runs before the state update and the camera move, so any MapVM load handling comes
        // first.
        super.handleMapLoaded()
        setState {
            copy(isMapLoaded = true)
        }
        onDeviceAnimate()
    }

    override fun initStartMapLocation() {
        locationTrackingVM.startMapLocation(false)
    }
    /**
     * curBean is read at call time, so the camera targets whichever device is current at that
     * point.
     */
    fun onDeviceAnimate() {
        sendEffect {
            MapComEffect.MapLatLngAnimate(sharedDeviceVM.curBean.toLatLngBD(), 18f)
        }
    }

    fun onMeAnimate() {
        locationTrackingVM.startMapLocation()
        sendEffect {
            MapComEffect.MapLatLngAnimate(locationTrackingVM.currentState.locationLatLng, 18f)
        }
    }
}
