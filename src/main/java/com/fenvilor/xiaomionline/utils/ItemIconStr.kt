/*
 * Mutable pairing of an icon integer with display text.
 */
package com.fenvilor.xiaomionline.utils

data class ItemIconStr(
    var icon: Int,
    var text: String
)
