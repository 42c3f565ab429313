/*
 * Shows the shared device list with a search box, and gives each listed device an unbind button.
 * The displayed list is worked out on every recomposition from two view-model flows. The search
 * text comes from uiState and the devices from sharedDeviceState. Typing in the bar goes back
 * through updateSearchValue, which drives the next recomposition. Pressing a row's unbind button
 * passes the NavController and that device to vm.onItemClick, and the screen does nothing more
 * with it here.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.car.CarSearchItem
import com.fenvilor.xiaomionline.ui.widget.ComNoDataViewOne
import com.fenvilor.xiaomionline.ui.widget.ComSearchNavBar
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.viewmodel.CarSearchVM

import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.btnCorner6
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize16
import top.briretia.weui.core.ui.theme.marginSpace11
import top.briretia.weui.core.ui.theme.marginSpace12
import top.briretia.weui.core.ui.theme.marginSpace19
import top.briretia.weui.core.ui.theme.primaryColor

@Composable
fun UnbindSearchPage(
    navCtrl: NavController,
    vm: CarSearchVM = hiltViewModel()
) {
    Box(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(backgroundColorSecondary), Alignment.TopStart
    ) {
        // collectAsState subscribes to the flow for as long as this composable is on screen, and
        // each new emission recomposes the page, so the filtering below is recomputed every time.
        val viewState by vm.uiState.collectAsState()
        val sharedState by vm.sharedDeviceState.collectAsState()
        val dataList: List<DeviceBean>
        // An empty search shows the whole shared list unchanged. A non-empty search keeps only the
        // devices whose name label contains the search text.
        if (viewState.searchValue.isEmpty()) {
            dataList = sharedState.dataList
        } else {
            // contains is a plain, case-sensitive substring test on getNameLabel(), so a match can
            // fall anywhere in the label. For example, a search of "23" keeps a label "A1234" and
            // drops "A1324".
            dataList = sharedState.dataList.filter {
                it.getNameLabel().contains(viewState.searchValue)
            }
            // The no-data view is drawn only when a non-empty search matches nothing. An empty
            // shared list with an empty search shows a blank area instead. The view is placed in
            // the outer Box, before BasePage, so it sits at the top-start beneath the page
            // content.
            if (dataList.isEmpty()) {
                ComNoDataViewOne()
            }
        }
        BasePage(navCtrl, vm) {
            // The bar starts from viewState.searchValue, so its text follows the view model's
            // state. The number keyboard only sets which keyboard appears; it does not stop other
            // characters reaching updateSearchValue.
            ComSearchNavBar(modifier = Modifier.background(backgroundColorLight),
                navCtrl = navCtrl,
                searchValue = viewState.searchValue,
                placeholder = stringResource(R.string.input_imei_tail_search),
                options = KeyboardOptions(keyboardType = KeyboardType.Number),
                onChangeSearchValue = {
                    vm.updateSearchValue(it)
                }
            )
            Spacer(modifier = Modifier.height(marginSpace12))
            Text(
                modifier = Modifier.padding(horizontal = marginSpace19, vertical = 0.dp),
                text = stringResource(id = R.string.unbind_device),
                color = fontColorLight,
                fontSize = fontSize16
            )
            Spacer(modifier = Modifier.height(marginSpace12))
            // The LazyColumn is built only when there is at least one row to show.
            if (dataList.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = marginSpace11)
                ) {
                    items(dataList) {
                        // Item clicks do nothing; only the unbind button acts
                        CarSearchItem(viewState.searchValue, it, trailing = {
                            MeText(text = stringResource(id = R.string.unbind),
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .size(width = 60.dp, height = 28.dp)
                                    .background(primaryColor, RoundedCornerShape(btnCorner6))
                                    .clickable {
                                        // This runs only when the 60 by 28 dp unbind button is
                                        // tapped, and hands the NavController and this row's
                                        // device to the view model.
                                        vm.onItemClick(navCtrl, it)
                                    },
                                color = fontColorLight,
                                fontSize = fontSize12
                            )
                        }) {}
                    }
                }
            }
        }
    }
}
