/*
 * Maps a list index to the key computed for that item.
 */
package com.fenvilor.xiaomionline.ui.car

class StatisticalReportItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override operator fun invoke(index: Int) = key.invoke(items[index])
}
