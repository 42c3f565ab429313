/*
 * Draws map markers as ordinary Compose images placed over BDMap. atMapPoint turns a MarkerState's
 * LatLng into screen pixels through the camera's projection at placement time, then shifts the
 * element by its anchor. MarkerInfoWindow adds caller content above the marker while the state
 * says its window is open.
 */
package com.renmerix.map.baidu_compose.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import com.baidu.mapapi.map.BitmapDescriptor
import com.renmerix.map.baidu_compose.LocalCameraPositionState
import com.renmerix.map.baidu_compose.position.CameraPositionState
import kotlin.math.roundToInt

/**
 * 地图标记: the icon drawn with its anchor (fractions of the icon's width and height) on the state's
 * position, turned clockwise by rotation degrees around the anchor.
 */
@Composable
fun Marker(
    state: MarkerState,
    anchor: Offset = Offset(0.5f, 1f),
    icon: BitmapDescriptor,
    rotation: Float = 0f,
) {
    val camera = LocalCameraPositionState.current
    // The SDK bitmap is converted once per icon, not on each recomposition.
    val bitmap = remember(icon) { icon.bitmap.asImageBitmap() }
    Image(
        bitmap = bitmap,
        contentDescription = null,
        modifier = Modifier
            .atMapPoint(camera, state, anchor, 0)
            .graphicsLayer {
                rotationZ = rotation
                // Rotating around the anchor fraction keeps the anchored point fixed. With the
                // default (0.5, 1) the icon turns about its bottom centre.
                transformOrigin = TransformOrigin(anchor.x, anchor.y)
            }
    )
}

/**
 * 带信息窗的标记: a Marker and, while the state's info window is open, the content with its bottom
 * centre on the marker's position moved down by infoWindowYOffset pixels (negative: up).
 */
@Composable
fun MarkerInfoWindow(
    state: MarkerState,
    anchor: Offset = Offset(0.5f, 1f),
    icon: BitmapDescriptor,
    infoWindowYOffset: Int = 0,
    content: @Composable (com.baidu.mapapi.map.Marker) -> Unit,
) {
    Marker(state = state, anchor = anchor, icon = icon)
    if (state.isInfoWindowShown) {
        // The window always uses a bottom-centre anchor, whatever the marker's anchor is. Example:
        // position (300, 500), content 200 by 80, offset -60 gives x = 300 - 100 = 200 and y = 500
        // - 60 - 80 = 360.
        Box(Modifier.atMapPoint(LocalCameraPositionState.current, state, Offset(0.5f, 1f), infoWindowYOffset)) {
            content(state.marker)
        }
    }
}

/**
 * Places the element with its anchor on the marker's point of the map, once the map has a size.
 * Read while placing, so camera and marker moves only place it again.
 */
private fun Modifier.atMapPoint(camera: CameraPositionState, state: MarkerState, anchor: Offset, yOffset: Int) =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
        // Zero minimums let the element keep its own size inside the full-map constraints. With no
        // projection yet, it is measured but never placed, so nothing shows.
        layout(placeable.width, placeable.height) {
            camera.projection?.toScreenLocation(state.position)?.let {
                placeable.place(
                    (it.x - anchor.x * placeable.width).roundToInt(),
                    (it.y + yOffset - anchor.y * placeable.height).roundToInt()
                )
            }
        }
    }
