/*
 * Holds a marker's position and info-window flag as Compose state, so overlays that read them are
 * placed again when they change.
 */
package com.renmerix.map.baidu_compose.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng

/**
 * 标记状态: where a marker stands and whether its info window is open (it is, until hidden).
 */
class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    /**
     * Setting it moves the marker on the next placement.
     */
    var position by mutableStateOf(position)

    /**
     * Only showInfoWindow and hideInfoWindow change it.
     */
    internal var isInfoWindowShown by mutableStateOf(true)
        private set

    /** The handle given to the info window's content. */
    internal val marker = Marker()

    /**
     * Both calls only flip the flag, which MarkerInfoWindow reads.
     */
    fun showInfoWindow() {
        isInfoWindowShown = true
    }

    fun hideInfoWindow() {
        isInfoWindowShown = false
    }
}

/**
 * The position is only the starting one; later ones are set on the state.
 */
@Composable
fun rememberMarkerState(position: LatLng = LatLng(0.0, 0.0)): MarkerState = remember { MarkerState(position) }
