/*
 * Maps a list index to the content type computed for its item.
 */
package com.fenvilor.xiaomionline.ui.car

class CarListItemContentType(private val contentType: (Any?) -> Any?, private val items: List<*>) {
    operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
