/*
 * Formats a duration as joined day, hour, minute and second parts with localized unit strings,
 * skipping any part that is zero.
 */
package com.fenvilor.xiaomionline.utils

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import kotlin.time.Duration

fun Duration.formatShortChinese(): String {
    val days = this.inWholeSeconds / (24 * 3600)
    val dayRem =  this.inWholeSeconds % (24 * 3600)
    val hours = dayRem / 3600
    // Taking total seconds modulo 3600 matches dayRem modulo 3600, so 90061 s gives 1 day 1 hour 1
    // minute 1 second.
    val hoursRem = this.inWholeSeconds % 3600
    val minutes = hoursRem / 60
    val seconds =  this.inWholeSeconds % 60

    // A duration under one second yields an empty string.
    val builder = StringBuilder()
    if (days > 0) builder.append(days).append(getStringById(R.string.day))
    if (hours > 0) builder.append(hours).append(getStringById(R.string.hour))
    if (minutes > 0) builder.append(minutes).append(getStringById(R.string.minute))
    if (seconds > 0) builder.append(seconds).append(getStringById(R.string.second))
    return builder.toString()
}
