package com.fenvilor.xiaomionline.ui.map

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector
import top.briretia.weui.core.utils.LogUtils

// Snaps the pager back to its current page once scrolling has stopped
class PagerScrollCollector(private val pagerState: PagerState) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false value means scrolling stopped. Scrolling to the current page without animation
        // settles any leftover partial offset.
        if (!value) {
            LogUtils.d("pagerState.currentPage = ${pagerState.currentPage}")
            pagerState.scrollToPage(pagerState.currentPage)
        }
    }
}
