/*
 * Shows a loading footer for one of several parallel lists. The same index picks that list's load
 * state and its scroll state.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import top.briretia.weui.core.ui.components.loading.WeLoadMore
import top.briretia.weui.core.ui.components.refreshview.LoadMoreState

// Footer item shown while the list at [index] is loading more data.
class StatisticalReportLoadMoreItem(
    private val loadMoreStates: Array<LoadMoreState>,
    private val index: Int,
    private val listStates: Array<LazyListState>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Nothing is drawn unless loading is in progress, and index must be valid in both arrays.
        if (loadMoreStates[index].isLoadingMore) {
            WeLoadMore(listState = listStates[index])
        }
    }
}
