/*
 * Draws the footer item of the order list, showing the load-more indicator only while
 * loadMoreState reports a load in progress; otherwise the item emits nothing.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import top.briretia.weui.core.ui.components.loading.WeLoadMore
import top.briretia.weui.core.ui.components.refreshview.LoadMoreState

/**
 * @Desc load more content
 */
internal class MeOrderLoadMoreItem(
    private val loadMoreState: LoadMoreState,
    private val listState: LazyListState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        if (loadMoreState.isLoadingMore) {
            // The indicator gets the same listState that the column scrolls with.
            WeLoadMore(listState = listState)
        }
    }
}
