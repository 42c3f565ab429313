/*
 * Returns a function that launches the camera. Each call makes a fresh cache file, turns it into a
 * FileProvider Uri, keeps that Uri in remembered state and hands it to TakePicture. The result
 * callback reads the same state to report where the photo went.
 */
package top.briretia.weui.core.ui.components.camera

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import top.briretia.weui.core.data.model.VisualMediaType
import java.io.File

/**
 * Opens the camera; a taken photo is written to a new file in the cache and its Uri passed to
 * [onResult] with the media type. Nothing is passed when the camera is left without a photo.
 */
@Composable
fun rememberCameraLauncher(onResult: (Uri, VisualMediaType) -> Unit): (VisualMediaType) -> Unit {
    val context = LocalContext.current
    // Held outside the launch lambda because the result arrives in a separate callback, which has
    // to find the Uri that was launched.
    val output = remember { mutableStateOf<Uri?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) onResult(output.value!!, VisualMediaType.IMAGE)
    }
    return remember(launcher) {
        { type ->
            when (type) {
                VisualMediaType.IMAGE -> {
                    // The millisecond time in the name puts each shot in a new file.
                    val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
                    // The authority is the package name plus .fileprovider, so the app must
                    // declare a FileProvider with that authority.
                    output.value = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
                    launcher.launch(output.value!!)
                }
            }
        }
    }
}
