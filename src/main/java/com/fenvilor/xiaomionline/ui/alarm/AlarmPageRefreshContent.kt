/*
 * Renders the alarm page body as a full-size lazy list of alarm rows with a trailing load-more
 * slot, plus a no-message view when the list is empty. The list, scroll state, load-more state and
 * view state are held by the instance and read on each call of invoke.
 */
package com.fenvilor.xiaomionline.ui.alarm

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.ui.widget.ComNoDataViewOne
import com.fenvilor.xiaomionline.viewmodel.AlarmState

import top.briretia.weui.core.ui.components.loading.WeLoadMore
import top.briretia.weui.core.ui.components.refreshview.LoadMoreState

private class AlarmPageRefreshContent(
    private val dataList: List<AlarmBean>,
    private val listState: LazyListState,
    private val loadMoreState: LoadMoreState,
    private val viewState: State<AlarmState>,
) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        val isDataEmpty = dataList.isEmpty()

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = remember<LazyListScope.() -> Unit>(isDataEmpty, dataList, loadMoreState, listState) {
                {
                    if (!isDataEmpty) {
                        // Each bean is its own key, so rows are matched across updates by bean
                        // equality.
                        items(dataList, key = { it }) { AlarmListItem(it) }
                        // This trailing item exists whenever there is data, but shows the loader
                        // only while loading more.
                        item {
                            if (loadMoreState.isLoadingMore) {
                                WeLoadMore(listState = listState)
                            }
                        }
                    }
                }
            }
        )

        // For example, an empty list during a refresh shows no empty view, while an empty list
        // after refreshing shows the no-message icon and text.
        val showNoData = isDataEmpty && !viewState.value.isRefreshing
        if (showNoData) {
            ComNoDataViewOne(
                iconRes = R.drawable.ic_no_message,
                textRes = R.string.no_message
            )
        }
    }
}
