/*
 * Wraps the Baidu MapView in Compose and lets overlays draw on top of it in screen space.
 * CameraPositionState is the shared hub: BDMap writes its size and drag state into it, and drags
 * move its position. The MapView is updated from that state, and the overlays read it through
 * LocalCameraPositionState to project coordinates.
 */
package com.renmerix.map.baidu_compose

import android.graphics.Point
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationData
import com.renmerix.map.baidu_compose.position.CameraPositionState
import kotlinx.coroutines.flow.first
import kotlin.math.roundToInt

/**
 * The camera of the BDMap that the overlays (Marker, Polyline ...) are drawn on.
 */
internal val LocalCameraPositionState = staticCompositionLocalOf<CameraPositionState> {
    // Reading the local outside BDMap throws with this message, since there is no default camera.
    error("Map overlays are drawn inside BDMap")
}

/**
 * 百度地图: the SDK's MapView under the overlays of content. Dragging pans the camera. The map
 * counts as loaded once it has a size; onMapLoaded is called then if mapUiSettings listens for it.
 */
@Composable
fun BDMap(
    state: CameraPositionState,
    mapProperties: MapProperties,
    mapUiSettings: MapUiSettings,
    locationSource: MyLocationData?,
    onMapLoaded: () -> Unit,
    content: (@Composable () -> Unit)?,
) {
    Box(
        Modifier
            .fillMaxSize()
            .onSizeChanged { state.size = it }
            .pointerInput(state) {
                detectDragGestures(
                    onDragStart = { state.isDragging = true },
                    onDragEnd = { state.isDragging = false },
                    onDragCancel = { state.isDragging = false },
                ) { change, dragAmount ->
                    change.consume()
                    // the point under the finger stays under it: the new centre is where the
                    // old centre was, less the drag
                    state.projection?.let {
                        // size is the box's pixel size. Example: a 1080 by 1920 box dragged 100 px
                        // right gives centre (440, 960), the point left of the old centre, so the
                        // map follows the finger. Before a projection exists, the drag is ignored.
                        val centre = Point(
                            (size.width / 2 - dragAmount.x).roundToInt(),
                            (size.height / 2 - dragAmount.y).roundToInt()
                        )
                        // copy keeps the zoom; only the centre moves.
                        state.position = state.position.copy(latLng = it.fromScreenLocation(centre))
                    }
                }
            }
    ) {
        // update runs again whenever state it reads changes, pushing the camera, map type, traffic
        // and location into the MapView each time.
        AndroidView(
            factory = { MapView(it) },
            modifier = Modifier.fillMaxSize(),
            update = {
                it.setMapStatus(MapStatus(state.position.latLng, state.position.zoom))
                it.setMapType(mapProperties.mapType)
                it.setTrafficEnabled(mapUiSettings.isTrafficEnabled)
                it.setMyLocationData(locationSource)
            }
        )
        // Overlays in content find this state through the local.
        CompositionLocalProvider(LocalCameraPositionState provides state) {
            content?.invoke()
        }
    }
    if (mapUiSettings.isListenMapLoaded) {
        val onLoaded by rememberUpdatedState(onMapLoaded)
        LaunchedEffect(state) {
            // Suspends until the first non-zero size, then onLoaded runs once for this state
            // object.
            snapshotFlow { state.size }.first { it != IntSize.Zero }
            onLoaded()
        }
    }
}
