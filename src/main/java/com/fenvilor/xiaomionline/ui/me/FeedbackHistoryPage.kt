/*
 * Renders a pull-to-refresh list of the user's past feedback entries, read from the view model's
 * state flow. FeedbackHistoryPage collects uiState inside BasePage, passes its refreshing flag to
 * WeRefreshView, and calls vm.onGetList on each pull. Each entry is drawn by ItemViewOne, which
 * puts the status and time on one row and then adds label and value rows built by ItemSubViewOne.
 * The official answer row appears only when handleStatus is 1.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.FeedbackBean
import com.fenvilor.xiaomionline.data.bean.statusStr
import com.fenvilor.xiaomionline.data.bean.timeStr
import com.fenvilor.xiaomionline.data.bean.typeStr
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.viewmodel.FeedbackHistoryVM
import top.briretia.weui.core.ui.components.loading.WeLoadMore
import top.briretia.weui.core.ui.components.refreshview.WeRefreshView
import top.briretia.weui.core.ui.components.refreshview.rememberLoadMoreState
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.ui.components.divider.WeDivider

@Composable
fun FeedbackHistoryPage(navCtrl: NavController, vm: FeedbackHistoryVM = hiltViewModel()) {
    BasePage(navCtrl, vm) {
        // collectAsState recomposes the page on every new state the view model emits, so the list
        // and the refreshing flag stay in step.
        val uiState by vm.uiState.collectAsState()
        val dataList : List<FeedbackBean> = uiState.dataList

        MeNavBar(navCtrl, stringResource(R.string.feedback_history))
        val loadMoreState = rememberLoadMoreState { }

        val listState = rememberLazyListState()
        // The spinner is driven by uiState.isRefreshing, so it stops only when the view model
        // clears that flag after onGetList.
        WeRefreshView(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColorSecondary),
            refreshing = uiState.isRefreshing,
            onRefresh = { vm.onGetList() }

        ) {
            LazyColumn(
                state = listState,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                contentPadding = PaddingValues(vertical = 0.dp),
            ) {
                // With three entries, lastIndex is 2, so dividers are drawn after indices 0 and 1
                // only.
                itemsIndexed( dataList ) { index, item ->
                    ItemViewOne(item)
                    // no divider after the last item
                    if (index != dataList.lastIndex)
                        // The background is applied before the padding, so the 18dp inset is
                        // filled with the item color instead of showing the list's secondary
                        // background.
                        WeDivider(Modifier.background(backgroundColorLight).padding(horizontal = 18.dp))
                }
                // This footer item is always present, but it stays empty unless loadMoreState
                // reports loading.
                item {
                    if (loadMoreState.isLoadingMore) {
                        WeLoadMore(listState = listState)
                    }
                }
            }
        }
    }
}

@Composable
private fun ItemViewOne(bean: FeedbackBean) {
    // Each entry gets its own light background and padding, so entries read as separate cards
    // against the secondary list background.
    Column(
        modifier = Modifier
            .background(backgroundColorLight)
            .padding(start = 18.dp, end = 18.dp, top = 16.dp, bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ){
        Row (
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
            ){
            // weight(1f) gives the status all the width the time text leaves, which keeps the time
            // pinned to the right edge.
            Text(
                text = bean.statusStr,
                modifier = Modifier.weight(1f),
                color = fontColorLight,
                fontSize = fontSize15,
            )
            Text(
                text = bean.timeStr,
                color = fontFourColorLight,
                fontSize = fontSize13,
            )
        }

        ItemSubViewOne(stringResource(R.string.feedback_type), bean.typeStr)
        ItemSubViewOne(stringResource(R.string.problem_describe), bean.desc)
        // Any handleStatus other than 1 hides the official answer row, and handleRemark is then
        // never read.
        if (bean.handleStatus == 1)
            ItemSubViewOne(stringResource(R.string.official_answer), bean.handleRemark)

    }
}

/**
 * Top alignment keeps the label level with the first line of the value when a long value wraps,
 * and the 8dp end padding separates the two texts.
 */
@Composable
private fun ItemSubViewOne(label: String, value: String) {
    Row (
        modifier = Modifier.padding(top = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,

        ){
        Text(
            text = label,
            modifier = Modifier.padding(end = 8.dp),
            color = fontTertiaryColorLight,
            fontSize = fontSize13,
        )
        Text(
            text = value,
            color = fontColorLight,
            fontSize = fontSize13,
        )
    }
}
