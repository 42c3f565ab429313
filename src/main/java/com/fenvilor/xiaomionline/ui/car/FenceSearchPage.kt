/*
 * Shows a location search screen that lists point-of-interest results from the Baidu map SDK and
 * lets the user pick one. Typed text goes to the view model through updateSearchValue, and
 * DebouncedSearchOne is handed the current text and calls onSearchQueryPoi with it. The view
 * model's uiState supplies searchValue and dataList, and these drive what is drawn. Tapping a row
 * passes the NavController and the chosen PoiInfo to onItemClick.
 */
package com.fenvilor.xiaomionline.ui.car

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.baidu.mapapi.search.core.PoiInfo
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.widget.ComNoDataViewOne
import com.fenvilor.xiaomionline.ui.widget.ComSearchNavBar
import com.fenvilor.xiaomionline.ui.widget.DebouncedSearchOne
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.viewmodel.FenceSearchVM

import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight

@Composable
fun FenceSearchPage(
    navCtrl: NavController,
    vm: FenceSearchVM = hiltViewModel()
) {

    // Collecting as state recomposes the page whenever the view model emits a new state.
    val viewState by vm.uiState.collectAsState() //页面数据

    Box(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(backgroundColorSecondary)
    ) {
        // The empty view appears only when a query exists but returned nothing, so an untouched
        // screen stays blank. It is the Box's first child, so BasePage content is drawn over it.
        if (viewState.searchValue.isNotEmpty() && viewState.dataList.isEmpty()) {
            ComNoDataViewOne()
        }
        BasePage(navCtrl, vm) {
            // Recomposed with each new searchValue; the query itself is sent only through the
            // callback.
            DebouncedSearchOne(viewState.searchValue) { vm.onSearchQueryPoi(it) }
            ComSearchNavBar(
                Modifier
                    .background(backgroundColorLight),
                navCtrl,
                placeholder = "请输入位置（城市内搜索）",
                searchValue = viewState.searchValue,
                onChangeSearchValue = {
                    vm.updateSearchValue(it)
                }
            )
            Spacer(modifier = Modifier.height(10.dp))
            // With no results the list is skipped entirely, leaving just the nav bar and the
            // spacer.
            if (viewState.dataList.isNotEmpty()) {
                LazyColumn(
                    Modifier
                        .fillMaxSize()
                        .background(backgroundColorLight)
                        .padding(horizontal = 18.dp)
                ) {
                    // Items are addressed by index so the last index can be detected for the
                    // divider check below.
                    items(viewState.dataList.size) {
                        val info = viewState.dataList[it]
                        ItemViewOne(viewState.searchValue, info) {
                            vm.onItemClick(navCtrl, info)
                        }
                        // Dividers go only between rows. For example, with 3 results there are
                        // dividers after rows 0 and 1 but none after row 2.
                        if (it != viewState.dataList.size - 1)
                            WeDivider()
                    }
                }
            }
        }
    }
}

//搜索项
@SuppressLint("SuspiciousIndentation")
@Composable
private fun ItemViewOne(
    keyword: String,
    info: PoiInfo,
    onClick:()->Unit={}
) {
    // Padding is applied after clickable, so the touch area includes the 16dp vertical padding.
    Column(
        Modifier
            .clickable {
                onClick()
            }
            .padding(vertical = 16.dp),
    ) {
        // The name is highlighted against the current keyword and kept to one ellipsized line,
        // while the address below may use two lines.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = BizUtils.getSearchHighlightStr(keyword,info.name),
            color = fontColorLight,
            fontSize = fontSize15,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            text = info.address,
            color = fontTertiaryColorLight,
            fontSize = fontSize12,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
