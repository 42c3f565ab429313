/*
 * Backs the car map screen. It reuses the shared device list and keeps the map-loaded flag, device
 * popup visibility and a refresh rotation value in CarMapState. Each device refresh goes through
 * sharedDeviceVM, and map location starts without uploading the device position.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import top.briretia.weui.core.utils.LogUtils

@HiltViewModel
class CarMapVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    locationTrackingViewModel: LocationTrackingViewModel
) : MapVM<CarMapState>(CarMapState(), locationTrackingViewModel) {

    val sharedDeviceState: StateFlow<SharedDeviceState> = sharedDeviceVM.uiState.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        sharedDeviceVM.uiState.value
    )

    init {
        onDeviceList()
    }

    fun onDeviceList() {
        // Adds 360 on every refresh, so the value keeps growing (0, 360, 720) and gives a new
        // target each time.
        setState { copy(refreshRotateState = currentState.refreshRotateState + 360f) }
        sharedDeviceVM.onDeviceList(this) {}
    }

    override fun handleMapLoaded() {
        // The base handling runs before isMapLoaded is set.
        super.handleMapLoaded()
        LogUtils.d("handleMapLoaded..........")
        setState { copy(isMapLoaded = true) }
    }

    override fun initStartMapLocation() {
        //不用上传设备位置
        locationTrackingVM.startMapLocation(isUploadDeviceLoc = false)
    }

    fun updateDevicePopupVisible(devicePopupVisible: Boolean) {
        setState { copy(devicePopupVisible = devicePopupVisible) }
    }
}
