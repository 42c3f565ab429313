package com.fenvilor.xiaomionline.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import top.briretia.weui.core.ui.theme.primaryColor

object BizUtils {

    const val INPUT_MAX_LENGTH = 30

    const val APK_NAME_PREFIX = "xmzx_update_"

    fun isValidAccount(account: String): Boolean {
        val regex = getStringById(R.string.regex_china_phone).toRegex()
        return regex.matches(account)
    }

    /**
     * Only length is checked, minimum 6.
     */
    fun isValidPwd(password: String): Boolean {
        return password.length >= 6
    }

    /**
     * 11-character input keeps the first 3 and last 4, e.g. "12345678901" -> "123****8901". Other
     * lengths are returned unchanged.
     */
    fun hidePhoneNumber(phone: String): String {
        return if (phone.length == 11) {
            phone.substring(0, 3) + "****" + phone.substring(7)
        } else phone
    }

    fun getSearchHighlightStr(searchValue: String, text: String): AnnotatedString {
        val atr = buildAnnotatedString {
            append(text)
            if (searchValue.isNotEmpty()) {
                // the search text is matched literally
                val result = Regex(Regex.escape(searchValue)).find(text)
                // Only the first match is styled; range.last is inclusive, hence +1 for the
                // exclusive end.
                if (result != null) {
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
        return atr
    }

    val VIP_PRICE_ARRAY =
        arrayOf(299, 199, 99)

}
