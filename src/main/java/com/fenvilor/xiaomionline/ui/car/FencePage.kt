/*
 * Shows the fence list from FenceVM's uiState, with pull to refresh, an add action, tap-to-edit
 * rows and a per-row on/off switch. FencePage collects the state and chooses between an empty view
 * and a LazyColumn of ItemViewOne rows. Each row's switch reports its list index and new value
 * back to vm.onChangeFenceSwitch. Adding and editing both navigate to the "fence_add" route:
 * adding passes a blank FenceBean, editing passes the tapped row's bean.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.FenceBean
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ComNoDataViewOne
import com.fenvilor.xiaomionline.ui.widget.switch_.MeSwitch
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.FenceVM
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.refreshview.WeRefreshView
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight

@Composable
fun FencePage(navCtrl: NavController, vm: FenceVM = hiltViewModel()) {
    Box(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(backgroundColorSecondary),
        Alignment.TopStart
    ) {
        // Collecting the view model's state here means every new state emission recomposes the
        // list, the empty view and the refresh indicator together.
        val viewState by vm.uiState.collectAsState()

        BasePage(navCtrl, vm) {
            // The add action sends a freshly constructed FenceBean, so the shared "fence_add"
            // route receives an empty bean rather than an existing fence.
            MeNavBar(navCtrl, stringResource(R.string.fence_list), Modifier.background(backgroundColorLight), actionText = stringResource(R.string.add), onActionClick = {
                RouteUtils.navTo(navCtrl, "fence_add", args = FenceBean())
            })

            Spacer(Modifier.height(10.dp))

            // Pulling down calls vm.onGetList(), and the indicator follows viewState.isRefreshing,
            // so it stays visible until the view model clears that flag.
            WeRefreshView(refreshing = viewState.isRefreshing, onRefresh = {
                vm.onGetList()
            }) {
                // With an empty list, the no-data view is shown only when no refresh is running,
                // so an empty first load shows just the indicator instead of a premature "no data"
                // message.
                if (viewState.dataList.isEmpty()) {
                    if (!viewState.isRefreshing) {
                        ComNoDataViewOne(Modifier.verticalScroll(rememberScrollState()), textRes = R.string.no_data_add_fence)
                    }
                } else {
                    LazyColumn(Modifier.fillMaxSize().background(backgroundColorLight).padding(horizontal = 18.dp)) {
                        // Rows are addressed by position, so the index passed to
                        // onChangeFenceSwitch must match the index of the same bean in the view
                        // model's dataList.
                        itemsIndexed(viewState.dataList) {index, bean ->
                            ItemViewOne(bean, onChange = {
                                vm.onChangeFenceSwitch(index, it)
                            }) {
                                // Editing reuses the add route but passes the row's own bean, so
                                // that screen is given the existing fence's fields.
                                RouteUtils.navTo(navCtrl, "fence_add", args = bean)
                            }

                            // Dividers go only between rows; with 3 fences, dividers follow
                            // indices 0 and 1 but not the last row, index 2.
                            if (index != viewState.dataList.lastIndex) WeDivider()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one fence row; the whole row is clickable for editing, while the switch at the end reports
 * only the new checked value and does not change the bean itself.
 */
@Composable
private fun ItemViewOne(bean: FenceBean, onChange: (Boolean) -> Unit, onClick: () -> Unit = {}) {
    Row(
        Modifier
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the text column take all width the switch leaves free, and the 36dp end
        // padding keeps text away from the switch.
        Column(
            Modifier
                .weight(1f)
                .padding(end = 36.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // The name has weight 1 and is cut to one ellipsized line, so a long name cannot
                // push the radius label or the arrow off the row.
                Text(
                    bean.fenceName,
                    Modifier.weight(1f),
                    fontColorLight,
                    fontSize15, overflow = TextOverflow.Ellipsis, maxLines = 1
                )

                Spacer(Modifier.width(8.dp))

                // The radius label is built by appending bean.shapeScope between two literal
                // strings, with no formatting or unit conversion.
                Text(
                    "半径:" + bean.shapeScope + "米",
                    Modifier.padding(top = 2.dp),
                    fontTertiaryColorLight,
                    fontSize12
                )

                Image(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = null)
            }

            // The address may wrap to two lines before it is ellipsized.
            Text(
                "地址:" + bean.address,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                fontTertiaryColorLight,
                fontSize12, overflow = TextOverflow.Ellipsis, maxLines = 2
            )
        }

        // The switch is on only when status equals 1; every other status value shows it as off.
        MeSwitch(checked = bean.status == 1, onCheckedChange = onChange)
    }
}
