/*
 * Maps each item index to a content type, which is always null.
 */
package com.fenvilor.xiaomionline.ui.map

class ItemsIndexedContentTypeLambda(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
