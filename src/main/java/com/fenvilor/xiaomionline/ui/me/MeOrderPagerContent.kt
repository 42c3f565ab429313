/*
 * Builds one page of the order pager: MeOrderPagerContent creates that page's load-more and scroll
 * state, wraps the page in WeRefreshView and hands everything to MeOrderRefreshContent. That class
 * filters the shared viewState orders for the page and lays them out in a LazyColumn with a
 * load-more footer. Both the refresh and load-more callbacks do nothing, so a list changes only
 * when viewState changes.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.viewmodel.MeOrderState
import com.fenvilor.xiaomionline.viewmodel.MeOrderVM
import top.briretia.weui.core.ui.components.refreshview.LoadMoreState
import top.briretia.weui.core.ui.components.refreshview.WeRefreshView
import top.briretia.weui.core.ui.components.refreshview.rememberLoadMoreState

/**
 * @Desc HorizontalPager content
 */
internal class MeOrderPagerContent(
    private val navCtrl: NavController,
    private val viewModel: MeOrderVM,
    private val viewState: State<MeOrderState>
) {
    /**
     * Called by the pager for each page it composes, so each page keeps its own remembered states
     * while it stays composed.
     */
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // State
        val loadMoreState = rememberLoadMoreState(onLoadMore = {
            // do nothing
        })
        val listState = rememberLazyListState()

        // The content lambda receives the refresh view's BoxScope as it, which is passed straight
        // on to MeOrderRefreshContent.
        WeRefreshView(
            onRefresh = {
                // do nothing
            },
            content = {
                MeOrderRefreshContent(
                    page = page,
                    listState = listState,
                    navCtrl = navCtrl,
                    viewModel = viewModel,
                    loadMoreState = loadMoreState,
                    viewState = viewState
                )(it)
            }
        )
    }
}

/**
 * @Desc refresh content: the orders of the pager page, then the load-more item
 */
internal class MeOrderRefreshContent(
    private val page: Int,
    private val listState: LazyListState,
    private val navCtrl: NavController,
    private val viewModel: MeOrderVM,
    private val loadMoreState: LoadMoreState,
    private val viewState: State<MeOrderState>
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Page 0 lists every order; pages 1 to 4 list orderStatus 0 to 3, the order of the tabs.
        val items = viewState.value.dataList.filter { page == 0 || it.orderStatus == page - 1 }
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // The row index points into the filtered list, not into the full dataList.
            items(items.size) { ItemContent(items, navCtrl, viewModel)(this, it) }
            // The footer always takes one slot, so the column has items.size + 1 entries; with no
            // matching orders it holds only the footer.
            item { MeOrderLoadMoreItem(loadMoreState, listState)(this) }
        }
    }
}
