/*
 * Builds the alarm screen: a header with the alarm count, a search box that only navigates, and a
 * filter button, above a list of alarm cards that supports pull-to-refresh and load-more. A filter
 * popup edits the chosen alarm types and a start/end date range. AlarmPage holds one
 * TypeFilterPopupState and shares it with the popup, which reads and writes it directly. Opening
 * the popup makes visible true, which asks the view model for the type list. Confirm hides the
 * popup and hands the same state object to vm.onFilter.
 */
package com.fenvilor.xiaomionline.ui.alarm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.fenvilor.xiaomionline.HomeTabExitApp
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.bean.tmStr
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ComSelBtnTwo
import com.fenvilor.xiaomionline.ui.widget.MeInput
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.ui.widget.picker.WeDatePicker
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.AlarmVM

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.popup.WePopup
import top.briretia.weui.core.ui.components.refreshview.WeRefreshView
import top.briretia.weui.core.ui.components.refreshview.rememberLoadMoreState
import top.briretia.weui.core.ui.theme.*
import top.briretia.weui.core.utils.LogUtils

/**
 * AlarmPage wires the view model's state into the header, the list and the filter popup. The popup
 * is declared after BasePage inside the same Box, so it is drawn on top of the page content.
 */
@Composable
fun AlarmPage(
    navCtrl: NavController,
    vm: AlarmVM = hiltViewModel(),
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColorSecondary)
    ) {
        // uiState is collected as Compose state, so every new emission recomposes the page. The
        // list, the refreshing flag and the type list all come from this one value.
        val uiState by vm.uiState.collectAsState()
        // This remember has no keys, so the same TypeFilterPopupState instance survives
        // recompositions. Everything the popup writes into it is still there when AlarmPage
        // recomposes and later passes it to onFilter.
        val typeFilterPopupState = remember {
            TypeFilterPopupState()
        }
        // 页面顶部背景
        Image(
            painter = painterResource(id = R.drawable.bg_home_top),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        BasePage(
            navCtrl = navCtrl,
            viewModel = vm,
        ) {
            // The header count and the LazyColumn both read this same list, so within one
            // composition they always agree.
            val alarmList = uiState.dataList
            Row(
                modifier = Modifier
                    .padding(
                        start = marginSpace18,
                        top = statusBarMarginTop,
                        end = marginSpace18
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.home_menu_alarm),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize18
                )
                // This counts the items currently held in dataList, so five loaded alarms show as
                // "(5)".
                Text(
                    text = "(${alarmList.size})",
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize12
                )
                // Read-only search box; tapping it opens the car search page
                MeInput(
                    value = "",
                    onValueChange = {},
                    height = 30.dp,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = marginSpace10)
                        .clickable {
                            RouteUtils.navCarSearchPage(navCtrl, 1)
                        },
                    enabled = false,
                    fontSize = fontSize12,
                    placeholderText = stringResource(R.string.input_imei_tail_search),
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null
                        )
                    },
                    contentPadding = PaddingValues(8.dp, 6.dp),
                    inputPadding = PaddingValues(horizontal = 4.dp)
                )
                Column(
                    modifier = Modifier
                        .clickable {
                            // Showing the state makes state.visible true. That flag both opens the
                            // WePopup and triggers the onShown effect inside
                            // AlarmPageTypeFilterPopup.
                            typeFilterPopupState.show()
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_alarm_filter),
                        contentDescription = null,
                    )
                    Text(
                        text = stringResource(R.string.filter),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = fontSize10
                    )
                }
            }
            Spacer(Modifier.height(marginSpace16))
            // The suspend lambda is remembered so rememberLoadMoreState gets the same callback
            // object on every recomposition.
            val loadMoreState = rememberLoadMoreState(
                onLoadMore = remember {
                    suspend { vm.onLoadMore() }
                }
            )
            // isRefreshing drives the refresh indicator, and a pull calls vm::onRefresh. The
            // nestedScroll connection lets loadMoreState see scrolling in the list, and the
            // LazyColumn uses loadMoreState.listState, so both observe the same scroll position.
            WeRefreshView(
                refreshing = uiState.isRefreshing,
                onRefresh = vm::onRefresh,
                modifier = Modifier.padding(horizontal = marginSpace11).nestedScroll(loadMoreState.nestedScrollConnection),
                content = {
                    LazyColumn(state = loadMoreState.listState) {
                        // The items have no key, so Compose identifies each card by its position
                        // in alarmList.
                        items(alarmList) { bean ->
                            AlarmListItem(bean)
                        }
                    }
                }
            )
        }
        // The popup is given a type list from uiState, which is filled after onShown calls
        // getTypeList.
        AlarmPageTypeFilterPopup(
            state = typeFilterPopupState,
            typeItemList = uiState.typeList,
            onShown = {
                vm.alarmTypesVM.getTypeList()
            },
            onResetDate = {
                val today = LocalDate.now()
                typeFilterPopupState.startTime = today
                typeFilterPopupState.endTime = today.plusDays(30)
                typeFilterPopupState.selectedEndTime = false
            },
            onConfirm = {
                typeFilterPopupState.hide()
                val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                LogUtils.d("startTime = ${typeFilterPopupState.startTime.format(formatter)} endTime = ${typeFilterPopupState.endTime.format(formatter)} typeSelList=${typeFilterPopupState.typeSelList.size}")
                vm.onFilter(typeFilterPopupState)
            }
        )
    }
    HomeTabExitApp("alarm")
}

/**
 * Draws one alarm as a shadowed card with rounded corners and three rows: type and time, device,
 * and address.
 */
@Composable
fun AlarmListItem(
    bean: AlarmBean
) {
    Column(
        modifier = Modifier
            .meShadow()
            .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the type name take only the space the time text leaves, so a long
            // name is cut to one line with an ellipsis and the time keeps its full width.
            Text(
                text = bean.alarmTypeName,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = fontSize15,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = bean.tmStr,
                modifier = Modifier.padding(start = marginSpace3),
                color = fontFourColorLight,
                fontSize = fontSize13
            )
        }
        Row(
            modifier = Modifier.padding(top = marginSpace10),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.device_name),
                modifier = Modifier.padding(end = marginSpace8),
                color = fontTertiaryColorLight,
                fontSize = fontSize13
            )
            // The IMEI is limited to one line and ends with an ellipsis if it is too long.
            Text(
                text = bean.imei,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = fontSize13,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Row(
            modifier = Modifier.padding(top = marginSpace6),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.alarm_address),
                modifier = Modifier.padding(end = marginSpace8),
                color = fontTertiaryColorLight,
                fontSize = fontSize13
            )
            // The address may wrap to three lines before it is cut with an ellipsis.
            Text(
                text = bean.alarmAddress,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = fontSize13,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }
    // This spacer sits outside the card's Column, so the 12 dp gap between cards in the LazyColumn
    // falls outside the card background.
    Spacer(Modifier.height(marginSpace12))
}

/**
 * A popup for choosing alarm types and a date range. It keeps no data of its own: every selection
 * is read from and written to state. Setting hiddenAlarmType removes the whole type section. The
 * date reset behaviour is supplied by the caller through onResetDate.
 */
@Composable
fun AlarmPageTypeFilterPopup(
    state: TypeFilterPopupState,
    title: String = stringResource(R.string.alarm_filter),
    hiddenAlarmType: Boolean = false,
    typeItemList: List<KeyValBean> = listOf(),
    onShown: (() -> Unit)? = null,
    onResetDate: () -> Unit,
    onConfirm: (TypeFilterPopupState) -> Unit,
) {
    // The effect below only runs when the caller passed onShown.
    if (onShown != null) {
        if (state.visible) {
            // The LaunchedEffect exists only while state.visible is true. It enters composition
            // each time the popup opens and runs onShown once. Because its key is Unit, it does
            // not run again while the popup stays open.
            LaunchedEffect(Unit) {
                onShown()
            }
        }
    }
    WePopup(
        visible = state.visible,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp
        ),
        draggable = false,
        onClose = remember(state) {
            {
                state.hide()
            }
        },
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 顶部标题
            Row(
                modifier = Modifier
                    .height(38.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize18
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_nav_close),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        // The close icon hides the popup the same way as onClose. Neither path
                        // calls onConfirm, so nothing is filtered.
                        state.hide()
                    }
                )
            }
            WeDivider()
            Spacer(Modifier.height(16.dp))
            if (!hiddenAlarmType) {
                Row(
                    modifier = Modifier
                        .height(24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.custom_type),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = fontSize15
                    )
                    Text(
                        text = stringResource(R.string.reset),
                        modifier = Modifier.clickable {
                            // This reset runs locally and replaces typeSelList with an empty list,
                            // which clears every selected type. The dates are left as they are.
                            state.typeSelList = listOf()
                        },
                        color = fontSecondaryColorLight,
                        fontSize = fontSize15
                    )
                }
                Spacer(Modifier.height(4.dp))
                LazyColumn {
                    // Three alarm types per row
                    typeFilterPopupItems(typeItemList.chunked(3), state)
                }
                Spacer(Modifier.height(6.dp))
            }
            Row(
                modifier = Modifier
                    .height(24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.custom_date_range),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize15
                )
                Text(
                    text = stringResource(R.string.reset),
                    modifier = Modifier.clickable(onClick = onResetDate),
                    color = fontSecondaryColorLight,
                    fontSize = fontSize15
                )
            }
            Spacer(Modifier.height(4.dp))
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The two buttons act as tabs that choose which end of the range the single picker
                // below edits. Because the start button uses !selectedEndTime and the end button
                // uses selectedEndTime, exactly one of them is shown as selected.
                ComSelBtnTwo(
                    value = state.startTime.format(formatter),
                    selected = !state.selectedEndTime,
                    modifier = Modifier
                        .height(36.dp)
                        .weight(1f),
                    onClick = {
                        state.selectedEndTime = false
                    }
                )
                Text(
                    text = stringResource(R.string.time_to),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize14
                )
                ComSelBtnTwo(
                    value = state.endTime.format(formatter),
                    selected = state.selectedEndTime,
                    modifier = Modifier
                        .height(36.dp)
                        .weight(1f),
                    onClick = {
                        state.selectedEndTime = true
                    }
                )
            }
            Spacer(Modifier.height(4.dp))
            // The picker shows the end date when the end tab is active, and the start date
            // otherwise.
            val pickerDate = if (state.selectedEndTime) {
                state.endTime
            } else {
                state.startTime
            }
            WeDatePicker(
                visible = true,
                value = pickerDate,
                title = null,
                useBottomBorder = true,
                onActionChange = remember {
                    {

                    }
                },
                onDateChanged = remember(state) {
                    {
                        if (state.selectedEndTime) {
                            state.endTime = it
                        } else {
                            state.startTime = it
                        }
                    }
                },
            )
            Spacer(Modifier.height(16.dp))
            ColBtn(
                text = stringResource(R.string.confirm),
                modifier = Modifier.fillMaxWidth(),
                height = 36.dp,
                onClick = remember(onConfirm, state) {
                    {
                        onConfirm(state)
                    }
                },
            )
            Spacer(Modifier.height(20.dp))
        }
    }
}
