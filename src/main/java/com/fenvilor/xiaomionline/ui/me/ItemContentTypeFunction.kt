package com.fenvilor.xiaomionline.ui.me

/**
 * @Desc maps an item index to the content type of that item
 */
internal class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? {
        // idx must be a valid index into items; the result may be null.
        return contentType(items[idx])
    }
}
