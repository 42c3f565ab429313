/*
 * Moves a car marker to the device's position and then shows its info window so it appears at the
 * new spot.
 */
package com.fenvilor.xiaomionline.ui.car

import com.baidu.mapapi.model.LatLng
import com.renmerix.map.baidu_compose.overlay.MarkerState

class CarFocusMarkerUpdate(private val carMarkState: MarkerState, private val devicePosition: LatLng ) {
    operator fun invoke() {
        carMarkState.position = devicePosition

        //位置更新后刷新信息窗（Infowindow）
        carMarkState.showInfoWindow()
    }
}
