/*
 * Base for page view models that show a map. It holds the LocationTrackingViewModel it is given,
 * starts location tracking through it on request, and offers an overridable map-loaded hook and
 * camera effects for zoom and move-to-coordinate animations.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.baidu.mapapi.model.LatLng
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel

abstract class MapVM<S : UiState>(viewState: S, locationTrackingViewModel: LocationTrackingViewModel) :
    PageVM<S>(viewState) {

    val locationTrackingVM: LocationTrackingViewModel = locationTrackingViewModel

    open fun initStartMapLocation() = locationTrackingVM.startMapLocation()

    open fun handleMapLoaded() {}

    open class MapComEffect : ComEffect() {
        // 动画放大或缩小地图
        data class MapAnimate(val zoom: Float = 0f) : MapComEffect()

        // 移动相机到指定坐标
        data class MapLatLngAnimate(val latLng: LatLng, val zoom: Float = 0f) : MapComEffect()
    }

}
