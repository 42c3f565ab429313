/*
 * Holds a tab's fixed id and text plus mutable position and selection.
 */
package com.fenvilor.xiaomionline.viewmodel

data class TabTitle(
    val id: Int,
    val text: String,
    var cachePosition: Int = 0,
    var selected: Boolean = false
)
