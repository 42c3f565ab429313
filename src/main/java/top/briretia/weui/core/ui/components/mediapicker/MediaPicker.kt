/*
 * Returns a function that launches either a single or a multiple photo picker. A count of 1 uses
 * PickVisualMedia and any other count uses PickMultipleVisualMedia. Both results are wrapped as
 * PickedMedia before they reach onResult.
 */
package top.briretia.weui.core.ui.components.mediapicker

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import top.briretia.weui.core.data.model.VisualMediaType

/**
 * One picked photo or video.
 */
class PickedMedia(val uri: Uri)

/**
 * Opens the system photo picker for up to maxCount items of the given type; the picked items go to
 * [onResult], nothing when none is picked.
 */
@Composable
fun rememberPickMediasLauncher(onResult: (List<PickedMedia>) -> Unit): (VisualMediaType, Int) -> Unit {
    /**
     * Kept as state so the multiple picker's callback, registered once, reads the count of the
     * latest launch.
     */
    val maxCount = remember { mutableIntStateOf(1) }
    val single = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) onResult(listOf(PickedMedia(uri)))
    }
    /**
     * The list is cut to maxCount after the result arrives; the request itself carries no limit.
     */
    val multiple = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        if (uris.isNotEmpty()) onResult(uris.take(maxCount.intValue).map { PickedMedia(it) })
    }
    return remember(single, multiple) {
        { type, count ->
            val request = PickVisualMediaRequest(
                when (type) {
                    VisualMediaType.IMAGE -> ActivityResultContracts.PickVisualMedia.ImageOnly
                }
            )
            // Set before launch so the result callback sees it.
            maxCount.intValue = count
            if (count == 1) single.launch(request) else multiple.launch(request)
        }
    }
}
