/*
 * Turns an item-based content-type function into an index-based one by applying it to the item at
 * that index.
 */
package com.fenvilor.xiaomionline.ui.car

import com.fenvilor.xiaomionline.data.bean.TravelBean

class TravelItemTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<TravelBean>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
