/*
 * Number, duration and date formatting. The decimal forms use Locale.US, so the separator is
 * always a dot whatever the device locale. formatZero rounds half-up to two places before
 * stripping zeros, so 3.456 gives "3.46" and 3.004 gives "3". Duration.format takes whole hours
 * from toComponents, so 25 hours shows as "25:00:00". The date forms use the default locale and
 * time zone.
 */
package top.briretia.weui.core.utils

import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.time.Duration

/**
 * A number with [digits] decimals, e.g. format(12.345f, 0) is "12".
 */
fun format(value: Float, digits: Int): String = String.format(Locale.US, "%.${digits}f", value)

/**
 * Two decimals, e.g. a mileage: 12.345 is "12.35".
 */
fun Double.format(): String = String.format(Locale.US, "%.2f", this)

/**
 * HH:mm:ss, or mm:ss when [withHours] is false and the duration is under an hour.
 */
fun Duration.format(withHours: Boolean): String = toComponents { hours, minutes, seconds, _ ->
    if (withHours || hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.US, "%02d:%02d", minutes, seconds)
}

/**
 * A money amount with two decimals: 9.9 is "9.90".
 */
fun Double.formatDecimal(): String = String.format(Locale.US, "%.2f", this)

/**
 * Drops trailing zeros: 12.50 is "12.5", 3.0 is "3".
 */
fun Double.formatZero(): String = toBigDecimal().setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

/**
 * Rounds a coordinate to 6 decimals (about 0.1 m).
 */
fun Double.formatTo6Digits(): Double = toBigDecimal().setScale(6, RoundingMode.HALF_UP).toDouble()

/**
 * Epoch seconds as yyyy-MM-dd HH:mm:ss in the device's time zone.
 */
fun formatSecondTime(seconds: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(seconds * 1000))

/**
 * Start (00:00:00) and end (23:59:59) of today in epoch seconds.
 */
fun getTodaySETime(): Array<Int> {
    // Today's midnight in the device's time zone.
    val calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    // Milliseconds to seconds.
    val start = (calendar.timeInMillis / 1000).toInt()
    // The end is start + 86399, e.g. a start of 1000 gives an end of 87399.
    return arrayOf(start, start + 24 * 3600 - 1)
}
