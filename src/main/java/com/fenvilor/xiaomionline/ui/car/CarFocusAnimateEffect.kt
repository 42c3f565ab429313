/*
 * Moves the map camera with an animation to the location carried by a map effect, also changing
 * the zoom when the effect gives one.
 */
package com.fenvilor.xiaomionline.ui.car

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.MapVM
import top.briretia.weui.core.utils.LogUtils

class CarFocusAnimateEffect(private val effect :ComEffect , private val cameraPositionState: CameraPositionState) {
    suspend fun invoke() {
        LogUtils.d("MapComEffect.MapLatLngAnimate execute..........")
        // The cast throws for any other kind of effect; a zoom of 0 or below keeps the current
        // zoom, so 15f pans and zooms while 0f only pans.
        val mapUpdate = if ((effect as MapVM.MapComEffect.MapLatLngAnimate).zoom > 0f) {
            MapStatusUpdateFactory.newLatLngZoom(
                effect.latLng,
                effect.zoom
            )
        } else {
            MapStatusUpdateFactory.newLatLng(effect.latLng)
        }

        cameraPositionState.animate(mapUpdate)
    }
}
