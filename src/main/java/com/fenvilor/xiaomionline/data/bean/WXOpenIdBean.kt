/*
 * Holds a Gson-parsed openid, and its getter turns a null value into an empty string.
 */
package com.fenvilor.xiaomionline.data.bean

import com.google.gson.annotations.SerializedName

data class WXOpenIdBean(@SerializedName("openid")
                        private val _openid: String? = null) {
    val openid: String
        get() = _openid ?: ""
}
