/*
 * Gives a composable a lambda that starts the scanner activity and passes back the code strings it
 * returns.
 */
package com.fenvilor.xiaomionline.ui.widget.scanner

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Extra of the scanner's result: the codes read, as a String array.
 */
const val SCAN_RESULT = "scan_result"

/**
 * Opens the scanner (QrCodeScannerActivity); when it closes after reading codes, onResult gets
 * them. Closing it without a code passes nothing.
 */
@Composable
fun rememberScanCodeLauncher(onResult: (Array<String>) -> Unit): () -> Unit {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only the extra decides: a result with no Intent or no SCAN_RESULT array never calls
        // onResult, whatever its result code.
        it.data?.getStringArrayExtra(SCAN_RESULT)?.let(onResult)
    }
    // Keyed on the launcher, so recompositions get the same lambda.
    return remember(launcher) {
        { launcher.launch(Intent(context, QrCodeScannerActivity::class.java)) }
    }
}
