/*
 * Bitmap helpers: one re-encodes an image stream as JPEG, lowering quality until it fits a size
 * cap, and the other builds a solid-color bitmap.
 */
package com.fenvilor.xiaomionline.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import java.io.ByteArrayOutputStream
import java.io.InputStream

object ImageUtils {
    fun compressJpeg(inputStream: InputStream): ByteArray {
        val bitmap = BitmapFactory.decodeStream(inputStream)
        var quality = 100
        val out = ByteArrayOutputStream()
        // Tries quality 100, 90 and so on down to 10, stopping at the first result within 1 MiB,
        // or after 10 even if still larger.
        do{
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            quality -= QUALITY_STEP
        } while (out.size() > MAX_SIZE_BYTES && quality > 0)
        bitmap.recycle()
        return out.toByteArray()
    }
    fun colorToBitmap(color: Int,width: Int,height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(color)
        return bitmap
    }

    private const val QUALITY_STEP = 10
    private const val MAX_SIZE_BYTES = 1024 * 1024
}
