/*
 * Adapts a two-argument key function to an index-only lookup by fetching the item first.
 */
package com.fenvilor.xiaomionline.ui.map

class ItemsIndexedKeyLambda(private val key: (index: Int, item: Any?) -> Any, private val items: List<Any?>) :
    Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
