/*
 * Places the marker at the point, then animates the camera to center on it at a fixed zoom of 18,
 * replacing whatever zoom the map had.
 */
package com.fenvilor.xiaomionline.ui.car

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.renmerix.map.baidu_compose.overlay.MarkerState
import com.renmerix.map.baidu_compose.position.CameraPositionState

internal suspend fun carDetailLocPageFocus(
    markerState: MarkerState,
    point: LatLng,
    cameraPositionState:CameraPositionState
) {
    markerState.position = point
    val mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(point, 18.0f)
    cameraPositionState.animate(mapStatusUpdate)
}
