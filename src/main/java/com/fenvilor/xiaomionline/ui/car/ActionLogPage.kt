/*
 * Renders a paginated action log screen backed by ActionLogVM, with pull-to-refresh and load-more.
 * The page collects the view model's uiState, so every emission recomposes the list. Pulling down
 * calls onGetSendList, and scrolling to the end asks onGetSendListLoadMore for the next page only
 * while fewer records are loaded than the reported total. Each record is drawn by ItemViewOne as a
 * title and time header followed by labelled detail rows.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.ActionLogBean
import com.fenvilor.xiaomionline.data.bean.tmStr
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ComItemViewThree
import com.fenvilor.xiaomionline.viewmodel.ActionLogVM
import top.briretia.weui.core.ui.components.loading.WeLoadMore
import top.briretia.weui.core.ui.components.refreshview.WeRefreshView
import top.briretia.weui.core.ui.components.refreshview.rememberLoadMoreState
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight

@Composable
fun ActionLogPage(navCtrl: NavController, vm: ActionLogVM = hiltViewModel()) {
    BasePage(
        navCtrl, vm,
        modifier = Modifier.background(backgroundColorSecondary)
    ) {
        // Because state is a delegated local, the load-more lambda below reads the current value
        // each time it runs, not the value from when it was remembered.
        val state by vm.uiState.collectAsState()

        MeNavBar(
            navCtrl, title = stringResource(id = R.string.action_log),
            modifier = Modifier.background(backgroundColorLight)
        )

        val loadMoreState = rememberLoadMoreState(
            onLoadMore = {
                //加载更多
                if (state.dataList.size < state.total) {
                    //还有更多,加载更多
                    vm.onGetSendListLoadMore()
                }
            }
        )


        // The nested scroll connection lets the load-more state watch list scrolling inside the
        // refresh container, which is how reaching the end triggers onLoadMore.
        WeRefreshView(
            refreshing = state.isRefreshing,
            onRefresh = {
                // 下拉刷新
                vm.onGetSendList()
            },
            modifier = Modifier
                .nestedScroll(loadMoreState.nestedScrollConnection),
            content = {
                val listState = loadMoreState.listState
                LazyColumn(state = listState) {

                    // Items are keyed by position, so index 0 keeps the same key whichever record
                    // sits there after a refresh.
                    itemsIndexed(state.dataList, key = { index, _ -> index }) { _, item ->
                        ItemViewOne(bean = item, onItemClick = {})
                    }

                    // This trailing item is always present but only draws the spinner while a
                    // load-more is running, so otherwise it takes no visible space.
                    item {
                        if (loadMoreState.isLoadingMore) {
                            WeLoadMore(listState = listState)
                        }
                    }
                }
            }

        )
    }
}


/**
 * Lays out one log record as a clickable card, passing the whole bean back through onItemClick.
 */
@Composable
private fun ItemViewOne(bean: ActionLogBean, onItemClick: (ActionLogBean) -> Unit) {

    Column(
        modifier = Modifier
            .background(backgroundColorLight)
            .padding(vertical = 16.dp, horizontal = 18.dp)
            .clickable {
                onItemClick.invoke(bean)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(bottom = 4.dp)
        ) {
            // weight(1f) gives the command name all the width the timestamp doesn't need, which
            // pushes the time to the right edge.
            Text(
                text = bean.cmdName, fontSize = fontSize15,
                color = fontColorLight,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp)
            )

            Text(
                text = bean.tmStr,
                color = fontTertiaryColorLight,
                fontSize = fontSize12,
            )
        }

        // Each inner array pairs a localized label at index 0 with the record's value at index 1,
        // giving four detail rows in a fixed order.
        arrayOf(
            arrayOf(stringResource(R.string.sender), bean.sendAccount),
            arrayOf(stringResource(R.string.send_channel), bean.channelName),
            arrayOf(stringResource(R.string.send_content), bean.desc),
            arrayOf(stringResource(R.string.send_status), bean.cmdStatusName)
        ).forEach {
            ComItemViewThree(label = it[0], text = it[1])
        }


    }

}
