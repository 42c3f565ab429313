/*
 * Keeps one shared LatLng at latitude 0.0 and longitude 0.0.
 */
package com.fenvilor.xiaomionline.utils

import com.baidu.mapapi.model.LatLng

/**
 * 零点坐标: the stand-in for a position not known yet.
 */
object LatLngZero {
    val latLngZero = LatLng(0.0, 0.0)
}
