/*
 * Context helpers for the clipboard, for opening a file in another app and for recursive deletion.
 */
package top.briretia.weui.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

fun Context.setClipboardData(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip is plain text with a null label.
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
}

/**
 * Opens [file] with the app that handles [mimeType] (the APK installer for a downloaded update),
 * shared through the app's FileProvider.
 */
fun openFile(context: Context, file: File, mimeType: String) {
    // The authority must match the FileProvider declared in the manifest, and the file must lie
    // under its configured paths, or getUriForFile throws.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, mimeType)
        // The read grant lets the receiving app open the content URI; NEW_TASK allows a
        // non-Activity context to start it.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Throws ActivityNotFoundException when no app handles the type.
    context.startActivity(intent)
}

/**
 * Deletes a file, or a folder with everything in it.
 */
fun File.deleteFile(): Boolean = deleteRecursively()
