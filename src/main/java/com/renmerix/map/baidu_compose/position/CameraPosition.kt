package com.renmerix.map.baidu_compose.position

import com.baidu.mapapi.model.LatLng

/**
 * 相机位置: the map centre and the zoom level.
 */
data class CameraPosition(val latLng: LatLng, val zoom: Float)
