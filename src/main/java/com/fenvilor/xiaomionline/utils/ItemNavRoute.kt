/*
 * Mutable record linking a route name to an icon and a string resource ID.
 */
package com.fenvilor.xiaomionline.utils

import androidx.annotation.StringRes

data class ItemNavRoute(
    var routeName: String,
    var icon: Int,
    @StringRes var stringId: Int
)
