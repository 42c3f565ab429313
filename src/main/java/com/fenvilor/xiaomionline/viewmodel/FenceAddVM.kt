/*
 * Backs a screen that adds or edits one fence on a Baidu map. The fence in state starts from an
 * optional JSON "bean" argument: onReset either builds a new fence for the current device or
 * copies the passed one, then recentres the map. Edits from the screen change fields of that
 * fence, search results arrive through the event bus, and reverse geocoding fills in the address
 * and city. Saving, updating and deleting run through reqTask, and each success posts a fence
 * refresh event and navigates up.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.baidu.mapapi.model.LatLng
import com.google.gson.Gson
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.FenceBean
import com.fenvilor.xiaomionline.data.bean.createGPSLatLngBean
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.data.repository.FenceRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel
import com.fenvilor.xiaomionline.map.repo.LocationTrackingRepository
import com.fenvilor.xiaomionline.utils.ComEventBus
import com.fenvilor.xiaomionline.utils.EventBus
import com.fenvilor.xiaomionline.utils.RouteUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import top.briretia.weui.core.utils.LogUtils

@HiltViewModel
class FenceAddVM @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val sharedDeviceVM: SharedDeviceVM,
    locationTrackingViewModel: LocationTrackingViewModel,
    private val repoImpl: FenceRepoImpl
) : MapVM<FenceAddState>(FenceAddState(), locationTrackingViewModel) {
    /**
     * Mirrors the shared device state in this scope; Lazily starts sharing on the first collector
     * and uses the shared view model's current value as the start value.
     */
    val sharedDeviceState: StateFlow<SharedDeviceState> = sharedDeviceVM.uiState.stateIn(
        viewModelScope, SharingStarted.Lazily, sharedDeviceVM.uiState.value
    )
    /**
     * A missing or unparsable "bean" argument gives null, which onReset treats the same as the add
     * page.
     */
    private val sourceBean: FenceBean? = savedStateHandle.get<String>("bean")?.let {
        try {
            Gson().fromJson(it, FenceBean::class.java)
        } catch (e: Exception) {
            null
        }
    }
    /**
     * City of the first reverse geocoding result, passed URL-encoded to the search page; it stays
     * empty until a query returns at least one result.
     */
    var curCity = ""

    init {
        onReset()
        LogUtils.d("FenceAddVM init..........")
        viewModelScope.launch {
            EventBus.events.collect { event ->
                when (event) {
                    is ComEventBus.PostData -> {
                        // Only search results with this tag move the centre; a payload that is not
                        // a LatLng is dropped. The map is animated there, whenever the event comes.
                        if (event.tag == "POST_DATA_FENCE_SEARCH") {
                            try {
                                Gson().fromJson(event.data, LatLng::class.java)
                            } catch (e: Exception) {
                                null
                            }?.let {
                                LogUtils.d("EventBus.POST_DATA_FENCE_SEARCH execute..........$it")
                                onPointAnimate(it)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Sends the animate effect again once the map is ready, since the effects sent from init come
     * before the map has loaded.
     */
    override fun handleMapLoaded() {
        super.handleMapLoaded()
        LogUtils.d("handleMapLoaded..........")
        sendEffect { MapVM.MapComEffect.MapAnimate() }
    }

    /**
     * Passes false here, while onMeAnimate calls startMapLocation with its default argument.
     */
    override fun initStartMapLocation() {
        locationTrackingVM.startMapLocation(false)
    }

    fun onChangeRadius(radius: Int) {
        setState { copy(bean = bean.copy(shapeScope = radius)) }
    }

    fun onChangeFenceName(fenceName: String) {
        setState { copy(bean = bean.copy(_fenceName = fenceName)) }
    }

    fun onChangeInOut(inOut: Int) {
        setState { copy(bean = bean.copy(inOut = inOut)) }
    }

    /**
     * Records the device as the centre (tag 0) before the animate effect is sent.
     */
    fun onDeviceAnimate() {
        updateCenterTag(0, sharedDeviceVM.curBean.toLatLngBD())
        sendEffect { MapVM.MapComEffect.MapAnimate() }
    }

    /**
     * Location is restarted, but the centre is the location already in state when this runs, which
     * may be older than the next fix.
     */
    fun onMeAnimate() {
        locationTrackingVM.startMapLocation()
        updateCenterTag(1, locationTrackingVM.currentState.locationLatLng)
        sendEffect { MapVM.MapComEffect.MapAnimate() }
    }

    private fun onPointAnimate(latLng: LatLng) {
        LogUtils.d("onPointAnimate.............")
        updateCenterTag(2, latLng)
        sendEffect { MapVM.MapComEffect.MapAnimate() }
    }

    /**
     * With no source bean, or one on the add page, a new fence bound to the current device's IMEI
     * is centred on the device. Otherwise the passed fence is copied and centred on its first
     * shape point, so shapeData must not be empty.
     */
    fun onReset() {
        sourceBean?.let {
            if (it.isAddPage()) {
                setState { copy(bean = FenceBean(_imei = sharedDeviceVM.curBean.imei)) }
                onDeviceAnimate()
            } else {
                setState { copy(bean = it.copy()) }
                onPointAnimate(currentState.bean.shapeData[0].toLatLngBD())
            }
        } ?: run {
            setState { copy(bean = FenceBean(_imei = sharedDeviceVM.curBean.imei)) }
            onDeviceAnimate()
        }
    }

    fun onSearchPage(navCtrl: NavController) {
        RouteUtils.navTo(
            navCtrl = navCtrl,
            destinationName = "fence_search?city=${Uri.encode(curCity)}"
        )
    }

    /**
     * Reverse-geocodes the point on IO. An empty result or a failure clears the address. Otherwise
     * the first result sets curCity, and the address is its address followed by its name, so "X
     * Road" and "Park" become "X RoadPark".
     */
    fun doSearchQueryPoi(latLng: LatLng): Job = locationTrackingVM.asyncLaunch(Dispatchers.IO) {
        LocationTrackingRepository.queryPoiResult(latLng, onSuccess = {
            if (it.isEmpty()) {
                setState { copy(bean = bean.copy(_address = "")) }
            } else {
                curCity = it[0].city
                setState { copy(bean = bean.copy(_address = it[0].address + it[0].name)) }
            }
        }, onFailed = {
            setState { copy(bean = bean.copy(_address = "")) }
        })

    }


    /**
     * An empty fence name shows a toast and sends nothing. The shape data becomes the one given
     * point, and isAddPage picks between save and update.
     */
    fun onAddFence(navCtrl: NavController, latLng: LatLng) {
        if (currentState.bean.fenceName.isEmpty()) {
            showToast(R.string.please_input_fence_name)
            return
        }
        reqTask(
            taskFlows = *arrayOf(toFlow {
                val bean = currentState.bean
                // Writes into the bean object held in state directly, not through setState.
                bean._shapeData = listOf(createGPSLatLngBean(latLng))
                if (bean.isAddPage()) {
                    repoImpl.save(req = bean)
                } else {
                    repoImpl.update(req = bean)
                }
            }),
            successBlock = {
                postEventBus(ComEventBus.RefreshData("REFRESH_DATA_FENCE"))
                navCtrl.navigateUp()
            }
        )
    }

    fun onDeleteFence(navCtrl: NavController) {
        reqTask(
            taskFlows = *arrayOf(toFlow {
                repoImpl.delete(
                    id = currentState.bean.id ?: 0L
                )
            }),
            successBlock = {
                postEventBus(ComEventBus.RefreshData("REFRESH_DATA_FENCE"))
                navCtrl.navigateUp()
            }
        )
    }

    fun updateModifyFenceNameDlgVisible(modifyFenceNameDlgVisible: Boolean): Unit = setState {
        copy(modifyFenceNameDlgVisible = modifyFenceNameDlgVisible)
    }

    // centerTag: 0 = device, 1 = own location, 2 = chosen point
    internal fun updateCenterTag(centerTag: Int, centerLatLng: LatLng): Unit = setState {
        copy(
            centerTag = centerTag,
            centerLatLng = centerLatLng
        )
    }
}
