/*
 * Drives a map page's own-location marker from Android's LocationManager and keeps the map display
 * toggles in one StateFlow. startMapLocation checks the permission and a provider, shows the last
 * known location at once and asks for one fresh location. The listener, called on the main looper,
 * stops updates after that location and converts it to map coordinates. State changes go through
 * setState, and toasts go through a channel collected by the page. isForceDue carries, from the
 * request to its result, whether that result should clear isForceLocation.
 */
package com.fenvilor.xiaomionline.map.model

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.map.MeMapUtils
import com.fenvilor.xiaomionline.map.SDKUtils
import com.fenvilor.xiaomionline.map.contract.LocationTrackingContract
import com.renmerix.map.baidu_compose.MapUiSettings
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 定位: the user's own location on a map page, the map type and traffic layer, and the GPS
 * permission dialogs. Every map view model gets its own.
 */
class LocationTrackingViewModel @Inject constructor() : ViewModel() {
    private val _uiState = MutableStateFlow(LocationTrackingContract.State())
    val uiState: StateFlow<LocationTrackingContract.State> = _uiState.asStateFlow()

    /**
     * A rendezvous channel: each send waits until a collector takes it, and receiveAsFlow hands
     * every effect to one collector only. A toast sent while nothing collects waits in its
     * coroutine until collection starts.
     */
    private val _effect: Channel<LocationTrackingContract.Effect> = Channel()
    val effect: Flow<LocationTrackingContract.Effect> = _effect.receiveAsFlow()

    val currentState: LocationTrackingContract.State
        get() = uiState.value

    /** The next fix is to move the camera to the user. */
    private var isForceDue = false

    private val locationListener = LocationListener { onLocation(it) }

    private fun setState(reduce: LocationTrackingContract.State.() -> LocationTrackingContract.State) {
        // update may run the reducer again if the state changed meanwhile, so reducers must only
        // compute a copy and have no side effects.
        _uiState.update { it.reduce() }
    }

    private fun sendEffect(builder: () -> LocationTrackingContract.Effect) {
        // Launched so callers never wait on the rendezvous send; the coroutine ends with
        // viewModelScope.
        viewModelScope.launch { _effect.send(builder()) }
    }

    /** Runs the block in this view model's scope, e.g. camera animations started from a callback. */
    fun asyncLaunch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context, block = block)

    /**
     * 开始定位: the last known location at once, then one fresh fix. With isUploadDeviceLoc the
     * fresh fix also moves the camera to the user (isForceLocation).
     */
    fun startMapLocation(isUploadDeviceLoc: Boolean = true) {
        // Fine location only; without it the call stops with a toast and makes no request.
        val granted = ContextCompat.checkSelfPermission(MyApplication.application, Manifest.permission.ACCESS_FINE_LOCATION)
        if (granted != PackageManager.PERMISSION_GRANTED) {
            sendEffect { LocationTrackingContract.Effect.Toast("未开启定位权限") }
            return
        }
        val locationManager = SDKUtils.locationManager
        // GPS is preferred, and network is used only when GPS is off; with both off, a toast asks
        // the user to turn location on.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { locationManager.isProviderEnabled(it) }
        if (provider == null) {
            sendEffect { LocationTrackingContract.Effect.Toast("请打开手机定位服务") }
            return
        }
        if (isUploadDeviceLoc) {
            // Set before the request so the location it brings clears isForceLocation. With false,
            // any earlier pending value is left as it was.
            isForceDue = true
            setState { copy(isForceLocation = true) }
        }
        // This can be null, e.g. after a reboot, and the marker then waits for the fresh location.
        // This cached location never clears isForceLocation.
        locationManager.getLastKnownLocation(provider)?.let {
            setState { copy(locationSource = it.toMyLocationData()) }
        }
        // Zero interval and zero distance ask for the next location as soon as possible.
        // onLocation removes the listener after the first one, so each call yields a single fresh
        // location, delivered on the main thread.
        locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper())
    }

    private fun onLocation(location: Location) {
        // Removed first so that later results from the same request are not handled.
        SDKUtils.locationManager.removeUpdates(locationListener)
        val isForce = isForceDue
        isForceDue = false
        setState {
            // A due location turns isForceLocation false; otherwise the value stays as it was.
            // Example: startMapLocation(true) sets it true, the location arrives with isForce
            // true, and true && !true gives false.
            copy(locationSource = location.toMyLocationData(), isForceLocation = isForceLocation && !isForce)
        }
    }

    /** GPS coordinates to the map's. */
    private fun Location.toMyLocationData(): MyLocationData {
        // LocationManager gives WGS-84 while the map expects GCJ-02; the accuracy in metres passes
        // through unchanged.
        val latLng = MeMapUtils.wgs84ToGcj02(latitude, longitude)
        return MyLocationData(latLng.latitude, latLng.longitude, accuracy)
    }

    /** 普通地图/卫星地图切换 */
    fun updateMapType() = setState {
        // Toggles between normal and satellite; any other map type becomes normal.
        val mapType = if (mapProperties.mapType == MapView.MAP_TYPE_NORMAL) {
            MapView.MAP_TYPE_SATELLITE
        } else {
            MapView.MAP_TYPE_NORMAL
        }
        copy(mapProperties = mapProperties.copy(mapType = mapType))
    }

    /** 路况开关 */
    fun updateIsTrafficEnabled() = setState {
        copy(mapUiSettings = mapUiSettings.copy(isTrafficEnabled = !mapUiSettings.isTrafficEnabled))
    }

    fun updateMapUiSettings(isListenMapLoaded: Boolean, isTraffic: Boolean) = setState {
        // Builds a fresh MapUiSettings, so every field other than these two returns to its
        // constructor default.
        copy(mapUiSettings = MapUiSettings(isListenMapLoaded = isListenMapLoaded, isTrafficEnabled = isTraffic))
    }

    fun updateShowGpsPermissionDlg(isShow: Boolean) = setState { copy(isShowGpsPermissionDlg = isShow) }

    fun updateShowGpsNotPermissionDlg(isShow: Boolean) = setState { copy(isShowGpsNotPermissionDlg = isShow) }

    /** 定位权限被拒绝: offers the app's settings page. */
    fun handleNoGrantGpsPermission() = updateShowGpsNotPermissionDlg(true)
}
