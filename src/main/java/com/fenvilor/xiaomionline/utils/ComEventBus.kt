/*
 * Event types for the bus: tagged string data posts and tag-only refresh signals.
 */
package com.fenvilor.xiaomionline.utils

open class ComEventBus: IEventBus {
    data class PostData(val tag: String, val data: String) : ComEventBus()
    data class RefreshData(val tag: String) : ComEventBus()
}
