/*
 * Moves the marker to the given point, then opens its info window there.
 */
package com.fenvilor.xiaomionline.ui.car

import com.baidu.mapapi.model.LatLng
import com.renmerix.map.baidu_compose.overlay.MarkerState

internal suspend fun carDetailLocPageShowMarker(
    markerState: MarkerState,
    point: LatLng,
) {
    markerState.position = point
    markerState.showInfoWindow()
}
