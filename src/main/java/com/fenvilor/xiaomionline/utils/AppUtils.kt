/*
 * Small app-level helpers built on the MyApplication instance's PackageManager. They read this
 * package's PackageInfo and manifest meta-data and derive a channel name from that meta-data. They
 * also give a time-based boolean and end the current process.
 */
package com.fenvilor.xiaomionline.utils

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Process
import com.fenvilor.xiaomionline.MyApplication

fun Activity.killApp() {
    finish()
    // Killing its own pid ends the process straight away, after the activity has been asked to
    // finish.
    Process.killProcess(Process.myPid())
}

/**
 * True when the current millisecond count is even; for example, 1000 gives true and 1001 gives
 * false.
 */
fun randomTF() = System.currentTimeMillis() % 2 == 0L

fun getPackageInfo(): PackageInfo {
    return MyApplication.application.packageManager.getPackageInfo(
        MyApplication.application.packageName, 0
    )
}

/**
 * 详细：获得meta值
 */
fun getMetaData(key: String): String? {
    var result: String? = null
    try {
        result = MyApplication.application.packageManager
            .getApplicationInfo(
                MyApplication.application.packageName,
                PackageManager.GET_META_DATA
            )
            .metaData.getString(key)
    } catch (e: Exception) {
    }
    return result
}

fun getAppChannel(): String {
    val channel = getMetaData("UMENG_CHANNEL")
    // Falls back to "offic" when the key is absent or the lookup failed.
    return if (channel == null) "offic" else channel
}
