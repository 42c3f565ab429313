/*
 * Decodes camera frames with ZXing while showing the preview and the hint texts. A LaunchedEffect
 * collects ScanCamera.frames() and decodes each frame off the main thread with decodeFrame. On a
 * hit it both sets the hosting activity's result and calls onResult. Frames without a code are
 * dropped and scanning goes on.
 */
package com.fenvilor.xiaomionline.ui.widget.scanner

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenvilor.xiaomionline.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.marginSpace20

/**
 * One code read by the scanner; rawValue is its text.
 */
class ScanCode(val rawValue: String?)

/**
 * 扫码: the camera preview under a hint. Every frame in which a QR code or bar code is found goes
 * to onResult and becomes the activity's result (SCAN_RESULT), which rememberScanCodeLauncher hands
 * back to the page that opened the scanner. Back calls onBack, the manual-add text onManualInput.
 */
@Composable
fun WeQrCodeScanner(
    onBack: () -> Unit,
    onManualInput: () -> Unit,
    onResult: (List<ScanCode>) -> Unit
) {
    /**
     * The composable must sit directly in an Activity's content; any other context fails this
     * cast.
     */
    val activity = LocalContext.current as Activity
    /**
     * The frame loop starts only once, so it reads onResult through this holder to reach the
     * latest lambda.
     */
    val curOnResult by rememberUpdatedState(onResult)
    BackHandler(onBack = onBack)

    LaunchedEffect(Unit) {
        // One reader serves the whole scan, and decodeFrame resets it after every frame.
        val reader = MultiFormatReader()
        ScanCamera.frames().collect { frame ->
            val text = withContext(Dispatchers.Default) { decodeFrame(reader, frame) } ?: return@collect
            // Every hit overwrites the result, so the code kept is the last one read before the
            // activity closes. The extra is always a one-element array.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(SCAN_RESULT, arrayOf(text)))
            curOnResult(listOf(ScanCode(text)))
        }
    }

    /**
     * The preview is drawn first and the texts after, so the texts lie over it.
     */
    Box(Modifier.fillMaxSize()) {
        ScanCamera.Preview(Modifier.fillMaxSize())
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.please_scan_on_device), color = Color.White, fontSize = fontSize14)
            Text(
                stringResource(R.string.qrcode_or_barcode),
                modifier = Modifier.padding(top = 4.dp),
                color = Color.White,
                fontSize = fontSize13
            )
            Text(
                stringResource(R.string.no_scan_manually_add),
                modifier = Modifier
                    .padding(top = marginSpace20)
                    .clickable { onManualInput() },
                color = MaterialTheme.colorScheme.primary,
                fontSize = fontSize14
            )
        }
    }
}

/**
 * The text of the code in the frame, or null when none is found.
 */
private fun decodeFrame(reader: MultiFormatReader, frame: CameraFrame): String? {
    // Takes the whole frame: no crop offset, full width and height, and not mirrored.
    val source = PlanarYUVLuminanceSource(
        frame.luminance, frame.width, frame.height, 0, 0, frame.width, frame.height, false
    )
    return try {
        reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: ReaderException) {
        null
    } finally {
        // In finally, so the reader is reset after a hit and after a miss alike.
        reader.reset()
    }
}
