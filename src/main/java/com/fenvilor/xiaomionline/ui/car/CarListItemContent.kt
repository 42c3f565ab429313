/*
 * Draws one row of a lazy device list by taking the item at index and rendering it with the click
 * callback.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenvilor.xiaomionline.data.bean.DeviceBean

class CarListItemContent(private val items: List<*>, private val onItemClick: (DeviceBean) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if the entry at index is not a DeviceBean.
        val bean: DeviceBean = items[index] as DeviceBean
        CarListItem(bean, onItemClick)
    }
}
