package com.renmerix.map.baidu_compose

/**
 * 地图UI设置: whether BDMap reports onMapLoaded, and the traffic layer.
 */
data class MapUiSettings(
    val isListenMapLoaded: Boolean = true,
    val isTrafficEnabled: Boolean = false,
)
