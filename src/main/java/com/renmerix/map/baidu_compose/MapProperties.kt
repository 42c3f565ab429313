package com.renmerix.map.baidu_compose

import com.baidu.mapapi.map.MapView

/**
 * 地图属性: the map type, MapView.MAP_TYPE_NORMAL or MapView.MAP_TYPE_SATELLITE.
 */
data class MapProperties(
    val mapType: Int = MapView.MAP_TYPE_NORMAL,
)
