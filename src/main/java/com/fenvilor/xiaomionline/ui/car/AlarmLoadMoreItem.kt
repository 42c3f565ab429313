/*
 * Draws the load-more footer for one of several parallel lists. index selects both the
 * LoadMoreState and the LazyListState. WeLoadMore shows only while isLoadingMore is true.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import top.briretia.weui.core.ui.components.loading.WeLoadMore
import top.briretia.weui.core.ui.components.refreshview.LoadMoreState

class AlarmLoadMoreItem(
    private val loadMoreStates: Array<LoadMoreState>,
    private val index: Int,
    private val listStates: Array<LazyListState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Both arrays need an entry at index.
        val loadMoreState = loadMoreStates[index]
        if (loadMoreState.isLoadingMore) {
            WeLoadMore(listState = listStates[index])
        }
    }
}
