/*
 * Supplies the info window content of a map marker for one device; the marker passed in is not
 * read, only the stored bean.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.Composable
import com.baidu.mapapi.map.Marker
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.ui.map.MapInfoWindowOne

class CarFocusMapMarkerWindow(private val deviceBean: DeviceBean) {
    @Composable
    operator fun invoke(marker: Marker) {
        // Custom info window content
        MapInfoWindowOne(deviceBean)
    }
}
