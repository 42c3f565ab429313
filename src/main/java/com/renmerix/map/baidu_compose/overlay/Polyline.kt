/*
 * Draws polylines over BDMap on a Compose Canvas rather than as SDK overlays. Polyline paints with
 * a solid colour and PolylineCustomTexture with a tiled bitmap. Both go to MapLine, which projects
 * each LatLng to the screen through the camera and joins neighbouring points.
 */
package com.renmerix.map.baidu_compose.overlay

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.model.LatLng
import com.renmerix.map.baidu_compose.LocalCameraPositionState

/**
 * 折线: a line width pixels wide through the points. clickable is the SDK's option for taps on the
 * line; the map has no listener for them, so it changes nothing.
 */
@Composable
fun Polyline(points: List<LatLng>, width: Int, color: Color, clickable: Boolean) {
    // Always full opacity, never faded.
    MapLine(points, width, SolidColor(color), isGradient = false)
}

/**
 * 纹理折线的参数: the points, the texture tiled along the line, and whether the line fades in from
 * its first point (isGradient).
 */
class PolylineCustomTexture private constructor(
    val isGradient: Boolean,
    val texture: BitmapDescriptor?,
    val points: List<LatLng>,
) {
    companion object {
        /**
         * The only way to build the options, since the constructor is private.
         */
        fun create(isGradient: Boolean, texture: BitmapDescriptor?, points: List<LatLng>) =
            PolylineCustomTexture(isGradient, texture, points)
    }
}

/**
 * 纹理折线: a line width pixels wide painted with the options' texture; without a texture there
 * is nothing to paint.
 */
@Composable
fun PolylineCustomTexture(options: PolylineCustomTexture, width: Int) {
    // Returning before the remember keeps the null case free of any composable state.
    val texture = options.texture ?: return
    val brush = remember(texture) {
        // The bitmap repeats on both axes in canvas coordinates, so the pattern stays put on
        // screen while the line moves over it.
        ShaderBrush(ImageShader(texture.bitmap.asImageBitmap(), TileMode.Repeated, TileMode.Repeated))
    }
    MapLine(options.points, width, brush, options.isGradient)
}

/**
 * Draws the segments between the points on the map; with isGradient their opacity rises from 0.3
 * at the first point to 1 at the last.
 */
@Composable
private fun MapLine(points: List<LatLng>, width: Int, brush: Brush, isGradient: Boolean) {
    val camera = LocalCameraPositionState.current
    Canvas(Modifier.fillMaxSize()) {
        // Without a projection the map is not ready, and nothing is drawn this frame.
        val projection = camera.projection ?: return@Canvas
        val offsets = points.map { projection.toScreenLocation(it).let { p -> Offset(p.x.toFloat(), p.y.toFloat()) } }
        // Starting at 1 draws one segment per neighbouring pair, so fewer than two points draw
        // nothing.
        for (i in 1 until offsets.size) {
            // Example with 5 points: segment 1 gets 0.3 + 0.7 * 1 / 4 = 0.475, and segment 4 gets
            // 1.
            drawLine(
                brush = brush,
                start = offsets[i - 1],
                end = offsets[i],
                strokeWidth = width.toFloat(),
                cap = StrokeCap.Round,
                alpha = if (isGradient) 0.3f + 0.7f * i / (offsets.size - 1) else 1f
            )
        }
    }
}
