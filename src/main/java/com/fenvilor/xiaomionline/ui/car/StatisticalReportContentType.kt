/*
 * Maps a list index to its item's content type; out-of-range indexes throw.
 */
package com.fenvilor.xiaomionline.ui.car

class StatisticalReportContentType (
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int) = contentType.invoke(items[index])
}
