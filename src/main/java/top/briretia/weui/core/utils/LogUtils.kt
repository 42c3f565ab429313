/*
 * Writes logs under one tag through android.util.Log, gated by a single switch.
 */
package top.briretia.weui.core.utils

import android.util.Log

/**
 * Debug log of the app. [open] switches the logs off as a whole; MyInterceptor reads it before it
 * logs requests and responses.
 */
object LogUtils {
    private const val TAG = "LogUtils"

    /**
     * Process-wide; setting it to false silences both d and e from then on.
     */
    var open: Boolean = true

    fun d(msg: String) {
        if (open) Log.d(TAG, msg)
    }

    fun e(msg: String) {
        if (open) Log.e(TAG, msg)
    }
}
