/*
 * Backs the car detail screen. It mirrors the shared device state as a StateFlow and hands command
 * work to a DeviceCmdVM, with this class as its IDeviceCmdVMParent. Command results and the
 * map-loaded flag are stored in CarDetailState through setState.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.data.bean.CmdStateBean
import com.fenvilor.xiaomionline.data.repository.RemoteSetRepoImpl
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CarDetailVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    locationTrackingViewModel: LocationTrackingViewModel,
    repoImpl: RemoteSetRepoImpl
) : IDeviceCmdVMParent,
    MapVM<CarDetailState>(viewState = CarDetailState(), locationTrackingViewModel) {
    /**
     * stateIn with SharingStarted.Lazily starts collecting only when the first subscriber arrives,
     * and it seeds the flow with the upstream value read at construction.
     */
    val sharedDeviceState: StateFlow<SharedDeviceState> =
        sharedDeviceVM.uiState.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            sharedDeviceVM.uiState.value,
        )

    /**
     * DeviceCmdVM gets the value of curBean at the moment this view model is built.
     */
    val deviceCmdVM: DeviceCmdVM = DeviceCmdVM(this, sharedDeviceVM.curBean, repoImpl)

    init {
        locationTrackingVM.updateMapUiSettings(isListenMapLoaded = false, isTraffic = false)
    }

    fun onRefresh() {
        sharedDeviceVM.onCurDevice(this,true) {  }
    }

    override fun updateCmdStateBean(bean: CmdStateBean) {
        setState {
            copy(cmdStateBean = bean)

        }
    }

    override fun initStartMapLocation() {
    }

    /**
     * This does not call super, unlike CarFocusVM.
     */
    override fun handleMapLoaded() {
        setState {
            copy(isMapLoaded = true)
        }
    }
}
