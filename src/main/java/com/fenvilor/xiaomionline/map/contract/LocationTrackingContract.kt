/*
 * Immutable state for a map page's own location and map settings, plus one-off toast effects.
 * State has only vals, so the view model replaces it through copy, and latLng and locationLatLng
 * are computed from locationSource on every read.
 */
package com.fenvilor.xiaomionline.map.contract

import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.fenvilor.xiaomionline.utils.LatLngZero
import com.renmerix.map.baidu_compose.MapProperties
import com.renmerix.map.baidu_compose.MapUiSettings
import com.renmerix.sample.common.state.IUiEffect
import com.renmerix.sample.common.state.IUiState

/**
 * 定位契约: the state and effects of LocationTrackingViewModel.
 */
object LocationTrackingContract {

    /**
     * @param locationSource 我的位置 (map coordinates), null before the first fix
     * @param isForceLocation true from a location started to centre the map on the user until
     * its fix; the fix turns it false, and MeBDMap then moves the camera to the user
     */
    data class State(
        val locationSource: MyLocationData? = null,
        val isForceLocation: Boolean = true,
        val isShowGpsPermissionDlg: Boolean = false,
        val isShowGpsNotPermissionDlg: Boolean = false,
        val mapProperties: MapProperties = MapProperties(),
        val mapUiSettings: MapUiSettings = MapUiSettings(),
    ) : IUiState {
        /** 我的位置, null before the first fix */
        val latLng: LatLng?
            get() = locationSource?.let { LatLng(it.latitude, it.longitude) }

        /** 我的位置, LatLngZero before the first fix */
        val locationLatLng: LatLng
            get() = latLng ?: LatLngZero.latLngZero
    }

    /**
     * Effects are one-shot events sent through the view model's channel rather than kept in State;
     * Toast's msg may be null.
     */
    sealed class Effect : IUiEffect {
        data class Toast(val msg: String?) : Effect()
    }
}
