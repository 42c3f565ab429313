/*
 * Builds the pieces used to draw a track and a device marker on a Baidu map. It smooths a point
 * list, computes bounds that enclose the points, draws a translucent green polyline texture, and
 * composes a marker bitmap. The marker path runs from a Coil image request, through the painter
 * state and a bitmap, then a scaled background, a centre-cropped avatar pasted on top, and finally
 * a BitmapDescriptor. The object keeps no state, so calls may come in any order.
 */
package com.fenvilor.xiaomionline.map.repo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.transformations
import coil3.toBitmap
import coil3.transform.CircleCropTransformation
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.map.PathSmoothTool
import top.briretia.weui.core.ui.theme.dp2px

object SmoothMoveRepository {
    /**
     * A new PathSmoothTool is built on every call and set to intensity 4 before pathOptimize runs,
     * so no settings carry over between calls.
     */
    fun smoothLatLngList(points: List<LatLng>): List<LatLng> {
        return PathSmoothTool().let { tool ->
            tool.setIntensity(4)
            tool.pathOptimize(points)
        }
    }

    /**
     * Each point is fed to the builder, so the bounds cover every point in the list.
     */
    fun calcLatLngBounds(points: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.Builder()
        points.forEach { latLng ->
            builder.include(latLng)
        }
        return builder.build()
    }

    fun getPolylineTextureBitmap(): BitmapDescriptor? {
        // If bitmap creation or descriptor creation throws, runCatching turns that into a null
        // result.
        return runCatching {
            val bitmap = createBitmap(64, 64)
            val canvas = Canvas(bitmap)
            // The whole 64x64 bitmap is filled with one colour: green at 0.7 alpha, converted to
            // an ARGB int.
            canvas.drawColor(Color.Green.copy(alpha = 0.7f).toArgb())
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }.getOrNull()
    }

    /**
     * Because this is composable, its result changes over recompositions: null while the image
     * loads, then a descriptor.
     */
    @Composable
    fun getPointOverLayMarker(context: Context, model: Any?): BitmapDescriptor? {
        val markViewSize = dp2px(66.dp)
        val drawableSize = dp2px(36.dp)

        // Hardware bitmaps are turned off so the decoded image can be drawn into the software
        // Canvas used below.
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(context)
                .data(model)
                .allowHardware(false)
                .transformations(CircleCropTransformation())
                .build()
        )
        // Collecting the painter state as Compose state makes this function recompose once loading
        // succeeds or fails.
        val painterState by painter.state.collectAsState()

        val smallBitmap = when (val state = painterState) {
            is AsyncImagePainter.State.Success -> {
                state.result.image.toBitmap()
            }

            is AsyncImagePainter.State.Error -> {
                // On error a bundled drawable is used instead, so the marker still shows.
                BitmapFactory.decodeResource(
                    MyApplication.application.resources,
                    R.drawable.ic_home_camera
                )
            }

            else -> {
                null
            }
        }
        // Any state other than success or error gives null, so callers get no marker until loading
        // ends.
        if (smallBitmap == null) {
            return null
        }
        // A 66dp background with a 36dp avatar leaves (66 - 36) / 2 = 15dp on each side, so this
        // offset centres the avatar.
        val offset = dp2px(15.dp).toFloat()
        val backgroundBitmap = BitmapFactory.decodeResource(
            MyApplication.application.resources,
            R.drawable.bg_mark_device
        )

        // The background is stretched to a 66dp square, whatever its original aspect ratio.
        val scaledBg =
            backgroundBitmap.scale(markViewSize, markViewSize)

        val mergedBitmap =
            scaledBg.mergeWithCroppedAvatar(smallBitmap, drawableSize, offset, offset)
        return BitmapDescriptorFactory.fromBitmap(mergedBitmap)
    }

    /**
     * 将 avatar centerCrop 到目标尺寸，再绘制在 background 上。
     */
    private fun Bitmap.mergeWithCroppedAvatar(
        avatar: Bitmap,
        avatarSize: Int = 200,
        offsetX: Float = 0f,
        offsetY: Float = 0f,
    ): Bitmap {
        // The crop keeps the avatar's aspect ratio but not its size, so the result is then scaled
        // to exactly avatarSize.
        val croppedAvatar = cropLikeContentScale(
            source = avatar,
            dstWidth = avatarSize,
            dstHeight = avatarSize
        ).scale(avatarSize, avatarSize)

        // The result takes the receiver's size: the receiver is drawn first and the avatar on top.
        val resultBitmap = createBitmap(width, height)

        Canvas(resultBitmap).apply {
            drawBitmap(this@mergeWithCroppedAvatar, 0f, 0f, null)
            drawBitmap(croppedAvatar, offsetX, offsetY, null)
        }
        return resultBitmap
    }

    /**
     * This mimics a centre crop: it cuts the largest centred region that matches the target aspect
     * ratio. For a 300x200 source and a 36x36 target, 1.5 > 1, so range is 200 and the region
     * spans x from 50 to 250.
     */
    private fun cropLikeContentScale(
        source: Bitmap,
        dstWidth: Int,
        dstHeight: Int,
    ): Bitmap {
        val srcWidth = source.width
        val srcHeight = source.height
        val srcAspectRatio = srcWidth.toFloat() / srcHeight
        val dstAspectRatio = dstWidth.toFloat() / dstHeight
        val matrix = Matrix()

        val src: RectF
        if (srcAspectRatio > dstAspectRatio) {
            val range = srcHeight * dstAspectRatio
            src = RectF(
                (srcWidth - range) / 2,
                0f,
                (srcWidth + range) / 2,
                srcHeight.toFloat()
            )
        } else {
            // A source taller than the target keeps its full width. For a 200x300 source, range is
            // 200, so the region spans y from 50 to 250.
            val range = srcWidth / dstAspectRatio
            src = RectF(
                0f, (srcHeight - range) / 2,
                srcWidth.toFloat(),
                (srcHeight + range) / 2
            )
        }
        // The identity matrix applies no transform, so the output is only the cropped region at
        // its source pixel size.
        return Bitmap.createBitmap(
            source,
            src.left.toInt(),
            src.top.toInt(),
            src.width().toInt(),
            src.height().toInt(),
            matrix,
            true
        )
    }
}
