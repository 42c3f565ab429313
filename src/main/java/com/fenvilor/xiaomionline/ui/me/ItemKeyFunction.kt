package com.fenvilor.xiaomionline.ui.me

/**
 * @Desc maps an item index to the key of that item
 */
internal class ItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(idx: Int): Any {
        // idx must be a valid index into items. Keys must be distinct across the list, because
        // lazy lists reject duplicate keys.
        return key(items[idx])
    }
}
