/*
 * Turns an item-based key function into an index-based one by applying it to the item at that
 * index.
 */
package com.fenvilor.xiaomionline.ui.car

import com.fenvilor.xiaomionline.data.bean.TravelBean

class TravelItemKeyAt(
    private val key: (Any) -> Any?,
    private val items: List<TravelBean>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
