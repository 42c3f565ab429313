// Stand-in for the phone camera behind the QR scanner: a dark preview, and grey frames of the image held in front of it with hold().
package com.fenvilor.xiaomionline.ui.widget.scanner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** One camera frame: width x height luminance bytes, row by row. */
class CameraFrame(val width: Int, val height: Int, val luminance: ByteArray)

object ScanCamera {
    @Volatile
    private var inView: CameraFrame? = null

    /** Puts an image in front of the lens (null: nothing in view). */
    fun hold(frame: CameraFrame?) {
        inView = frame
    }

    @Composable
    fun Preview(modifier: Modifier) {
        Box(modifier.background(Color.Black))
    }

    /** A frame every 200 ms while something is in view, for as long as it is collected. */
    fun frames(): Flow<CameraFrame> = flow {
        while (true) {
            inView?.let { emit(it) }
            delay(200)
        }
    }
}
