package com.fenvilor.xiaomionline.utils

import android.content.Context
import android.content.Intent
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.getStringById
import kotlinx.coroutines.Job

/**
 * Top-level vals resolve their strings once, on first access to this file's members.
 */
val ORDER_TYPE_LIST = listOf(
    KeyValBean("1", getStringById(R.string.equity_category)),
    KeyValBean("2", getStringById(R.string.extra_set_meal_category)),
)

val LOC_TYPE_ARRAY = arrayOf(
    getStringById(R.string.satellite),
    getStringById(R.string.base_station),
    getStringById(R.string.wifi)
)


/**
 * Cancels every job, then empties the list so it can be refilled.
 */
fun cancelClearJobs(jobs: MutableList<Job>) {
    jobs.forEach { it.cancel() }
    jobs.clear()
}

fun Context.shareText(title: String = "", text: String) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TITLE, title)
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    startActivity(Intent.createChooser(shareIntent, "分享到"))
}
