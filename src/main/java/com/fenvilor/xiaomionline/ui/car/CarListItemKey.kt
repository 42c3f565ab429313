/*
 * Maps a list index to the key computed for its item.
 */
package com.fenvilor.xiaomionline.ui.car

class CarListItemKey(private val key: (Any?) -> Any, private val items: List<*>) {

    operator fun invoke(index: Int): Any {
        return key(items[index])
    }
}
