/*
 * Supplies a map marker's info-window content, drawn from the device bean captured when the object
 * is built.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.Composable

import com.baidu.mapapi.map.Marker
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.ui.map.MapInfoWindowOne

internal class CarDetailLocMarkerContent(
    private val deviceBean: DeviceBean
) {
    @Composable
    operator fun invoke(marker: Marker) {
        MapInfoWindowOne(deviceBean)
    }
}
