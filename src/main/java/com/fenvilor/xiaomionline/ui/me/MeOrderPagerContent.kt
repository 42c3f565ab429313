package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.viewmodel.MeOrderState
import com.fenvilor.xiaomionline.viewmodel.MeOrderVM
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
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // State
        val loadMoreState = rememberLoadMoreState(onLoadMore = {
            // do nothing
        })
        // Both states are remembered inside the page, so each pager page keeps its own scroll and
        // load-more state while it stays composed.
        val listState = rememberLazyListState()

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
