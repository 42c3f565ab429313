/*
 * Business helpers: account and password validation, phone number masking and search-term
 * highlighting, along with shared constants. The top-level lists take their labels from string
 * resources through getStringById when they are initialised. cancelClearJobs and shareText are
 * small helpers for coroutine jobs and sending plain text.
 */
package com.fenvilor.xiaomionline.utils

import android.content.Context
import android.content.Intent
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.getStringById
import kotlinx.coroutines.Job
import top.briretia.weui.core.ui.theme.primaryColor

object BizUtils {

    const val INPUT_MAX_LENGTH = 30

    const val APK_NAME_PREFIX = "xmzx_update_"

    fun isValidAccount(account: String): Boolean {
        // The pattern comes from a string resource and is recompiled on every call. matches
        // requires the whole account to fit it, not just a substring.
        val regex = getStringById(R.string.regex_china_phone).toRegex()
        return regex.matches(account)
    }

    fun isValidPwd(password: String): Boolean {
        // Only the length is checked; any characters are accepted.
        return password.length >= 6
    }

    fun hidePhoneNumber(phone: String): String {
        // Only 11-character strings are masked: "13812345678" becomes "138****5678". Other lengths
        // are returned unchanged.
        return if (phone.length == 11) {
            phone.substring(0, 3) + "****" + phone.substring(7)
        } else phone
    }

    fun getSearchHighlightStr(searchValue: String, text: String): AnnotatedString {
        return buildAnnotatedString {
            append(text)
            // An empty search term returns the text with no styling.
            if (searchValue.isNotEmpty()) {
                // the search text is matched literally
                val result = Regex(Regex.escape(searchValue)).find(text)
                // Only the first occurrence is styled. Searching "ab" in "xabab" colours indices 1
                // until 3.
                if (result != null) {
                    // range.last is inclusive while addStyle's end is exclusive, hence the +1.
                    addStyle(
                        SpanStyle(
                            color = primaryColor
                        ),
                        result.range.first,
                        result.range.last + 1
                    )
                }
            }
        }
    }

    val VIP_PRICE_ARRAY =
        arrayOf(299, 199, 99)

}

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
 * Cancels every job and then empties the list so it can be refilled. cancel does not wait for the
 * jobs to finish.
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
    // Wraps the send intent in a chooser so the user picks the target app, titled with the given
    // string.
    startActivity(Intent.createChooser(shareIntent, "分享到"))
}
