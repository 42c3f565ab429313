/*
 * Shows a statistical report screen with three tabs: travel, stay and alarm, in that order, inside
 * a horizontal pager under a tab bar. Each tab owns a filter popup state holding its date range
 * and a load-more state whose callback passes that range to the view model. Data flows from the
 * view model's uiState into TripRecordContent, StayContent and AlarmContent. All three lay out
 * their rows through the shared ReportContent and put a TimeSelBar on top. When the pager settles
 * on a page, the selected index is updated first and then that tab's list is reloaded with its own
 * popup range.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.input.nestedscroll.nestedScroll
import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.bean.StayBean
import com.fenvilor.xiaomionline.data.bean.TravelBean
import com.fenvilor.xiaomionline.ui.widget.ComNoDataViewOne
import top.briretia.weui.core.ui.components.refreshview.LoadMoreState
import top.briretia.weui.core.ui.components.loading.WeLoadMore
import top.briretia.weui.core.ui.components.refreshview.WeRefreshView
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.alarm.AlarmPageTypeFilterPopup
import com.fenvilor.xiaomionline.ui.alarm.TypeFilterPopupState
import com.fenvilor.xiaomionline.ui.map.CarMapItemSubView1
import com.fenvilor.xiaomionline.ui.widget.ComAddressView
import com.fenvilor.xiaomionline.ui.widget.ComTabBarOne
import com.fenvilor.xiaomionline.ui.widget.RowTvImgBtn
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.viewmodel.StatisticalReportState
import com.fenvilor.xiaomionline.viewmodel.StatisticalReportVM
import java.time.LocalDate
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.refreshview.rememberLoadMoreState
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgColorYellow2
import top.briretia.weui.core.ui.theme.btnCorner6
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.utils.formatZero

/**
 * Builds the page from the view model's uiState, which is collected inside BasePage and recomposes
 * the tabs whenever the view model emits. The effect callback is empty, so no one-off effects are
 * handled here.
 */
@Composable
fun StatisticalReportPage(navCtrl: NavController, vm: StatisticalReportVM = hiltViewModel()) {
    BasePage(navCtrl, vm, onEffect = {}) {
        val uiState by vm.uiState.collectAsState()
        MeNavBar(navCtrl, stringResource(R.string.statistical_report))
        // The order of this list fixes the tab index used everywhere else: 0 is travel, 1 is stay
        // and 2 is alarm. That index selects the popup and load-more state, the pager page, the
        // TimeSelBar index into selDateTagList and the branch in the LaunchedEffect.
        val tabs = listOf(R.string.travel_report, R.string.stay_report, R.string.alarm_report).map { stringResource(it) }
        val pagerState = rememberPagerState(pageCount = { tabs.size })
        ComTabBarOne(pagerState, tabs)

        // The remember calls run inside Array's initializer in a fixed order, because tabs.size is
        // always 3. Each tab therefore keeps its own range across recompositions, and every range
        // starts as today to today.
        val popupStates = Array(tabs.size) { rememberPopupState() }
        // Each tab loads its next page with the range of its own filter popup.
        val loadMoreStates = Array(tabs.size) { index ->
            when (index) {
                // Index 1 is the stay tab, so its next page is fetched with the stay popup's
                // range.
                1 -> rememberLoadMoreState {
                    vm.onGetStopListLoadMore(popupStates[index])
                }

                // Index 2 is the alarm tab.
                2 -> rememberLoadMoreState {
                    vm.onGetAlarmListLoadMore(popupStates[index])
                }

                else -> rememberLoadMoreState {
                    // The else branch covers index 0, the travel tab.
                    vm.onGetTravelListLoadMore(popupStates[index])
                }

            }
        }
        // The pager may compose neighbouring pages too. Each page here reads its own slice of
        // uiState.
        HorizontalPager(
            pagerState,
            Modifier
                .fillMaxSize()
                .background(backgroundColorSecondary)
        ) { page ->
            val isCurrentPage = page == uiState.selectedIndex
            // The page number maps to content in the same order as the tabs list.
            when (page) {
                0 -> {
                    // The no-data view is allowed only on the selected page and only when travel
                    // is not refreshing. For example, while page 0 reloads, showNoData is false,
                    // so an empty list shows no placeholder.
                    TripRecordContent(isCurrentPage&&!uiState.isRefreshingTravel,uiState.travelList,uiState.dayMile,popupStates[0], vm, loadMoreStates[0], uiState, navCtrl)
                }

                1 -> {
                    // The stay tab also receives the stay count shown in its summary row.
                    StayContent(isCurrentPage&&!uiState.isRefreshingStay,uiState.staySummary,uiState.stayList,popupStates[1], vm, loadMoreStates[1], uiState, navCtrl)
                }

                else -> {
                    // Only the alarm tab gets the per-type statistics map and the list of alarm
                    // types for its filter popup.
                    AlarmContent(isCurrentPage&&!uiState.isRefreshingAlarm,uiState.alarmList,uiState.alarmSummary,uiState.alarmStatistics,uiState.alarmTypeList,popupStates[2], vm, loadMoreStates[2], uiState, navCtrl)
                }
            }
        }
        // Restarts each time the settled page changes. The selected index is updated before the
        // reload so isCurrentPage on the pager pages matches the new page.
        LaunchedEffect(pagerState.currentPage) {
            vm.updateSelectedIndex(pagerState.currentPage)
            //刷新
            if (pagerState.currentPage == 0) {
                // Each time the page settles, that page reloads from its first page using the
                // range currently held in its popup state.
                vm.onGetTravelList(popupStates[0])
            } else if (pagerState.currentPage == 1) {
                vm.onGetStopList(popupStates[1])
            } else {
                vm.onGetAlarmList(popupStates[2])
            }
        }
    }
}

/**
 * Returns true only for an empty list, whatever its element type. A non-empty list of any size
 * gives false.
 */
internal fun <T> List<T>.isNotLoadMore(): Boolean = isEmpty()

/**
 * A clickable card with a title and value header, start and end times, and one address pair. A
 * second address pair is added when extraStartAddress is non-null. In that case extraEndAddress
 * must also be non-null, or the !! below throws a NullPointerException.
 */
@Composable
internal fun ItemViewOne(
    title: String,
    value: String,
    startTime: String,
    endTime: String,
    startAddress: String,
    endAddress: String,
    extraStartAddress: String? = null,
    extraEndAddress: String? = null,
    onClick: () -> Unit
) {
    // Modifier order matters here. The background is drawn before the padding, so it fills the
    // whole rounded card. Clickable comes after the 18dp padding, so only the area inside that
    // padding reacts to taps.
    Column(
        modifier = Modifier
            .meShadow()
            .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
            .padding(18.dp)
            .clickable(onClick = onClick)
    ) {
        // The title takes weight 1f of the fixed 25dp-high row. This pushes the value and the
        // arrow icon to the end.
        Row(Modifier.height(25.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                title,
                fontSize = fontSize15, color = fontColorLight, modifier = Modifier.weight(1f)
            )
            Text(
                value,
                fontSize = fontSize13, color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(start = 5.dp)
            )
            Image(painterResource(R.drawable.ic_arrow_right), null)
        }
        Row(Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_time_bar), null)
            Column(Modifier.padding(start = 8.dp)) {
                Text(
                    stringResource(R.string.start_time),
                    fontSize = fontSize13,
                    color = fontTertiaryColorLight
                )
                Text(
                    startTime, fontSize = fontSize13,
                    color = fontColorLight,
                    modifier = Modifier.padding(top = 4.dp)
                )
                WeDivider(Modifier.padding(vertical = 8.dp))
                Text(
                    stringResource(R.string.end_time),
                    fontSize = fontSize13,
                    color = fontTertiaryColorLight
                )
                Text(
                    endTime,
                    fontSize = fontSize13,
                    color = fontColorLight,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }
        }
        ComAddressView(Modifier, startAddress, endAddress)
        // Whether the second address block appears depends only on extraStartAddress.
        if (extraStartAddress != null)
            ComAddressView(
                Modifier
                    .padding(top = 8.dp), extraStartAddress, extraEndAddress!!
            )
    }
}


/**
 * The same header as ItemViewOne but without the time section. It has a single address pair placed
 * 8dp below the header.
 */
@Composable
internal fun ItemViewTwo(
    title: String,
    value: String,
    startAddress: String,
    endAddress: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .meShadow()
            .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
            .padding(18.dp)
            .clickable(onClick = onClick),
    ) {
        Row(Modifier.height(25.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                title,
                fontSize = fontSize15, color = fontColorLight, modifier = Modifier.weight(1f)
            )
            Text(
                value,
                fontSize = fontSize13, color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(start = 5.dp)
            )
            Image(painterResource(R.drawable.ic_arrow_right), null)
        }

        Spacer(Modifier.height(8.dp))
        ComAddressView(Modifier, startAddress, endAddress)

    }
}

/**
 * The date is read once, on first composition, and kept by remember. A screen left open past
 * midnight keeps the earlier day until the popup's reset sets both ends to now again.
 */
@Composable
private fun rememberPopupState(): TypeFilterPopupState {
    return remember {
        val date = LocalDate.now()
        TypeFilterPopupState(date, date)
    }
}

/**
 * A row of five equal-width date tags, followed by the filter popup for the tab given by index. A
 * tag is highlighted when uiState.selDateTagList[index] equals its position. For example, tapping
 * the third tag on the stay tab calls updateSelDateTagList(1, 2). The popup receives isOneDay, the
 * type list, the callback and changeTime, which it calls with the edited popup state.
 */
@Composable
internal fun TimeSelBar(
    popupState: TypeFilterPopupState,
    vm: StatisticalReportVM,
    uiState: StatisticalReportState,
    index: Int,
    isOneDay: Boolean,
    types: List<KeyValBean> = emptyList(),
    callback: (() -> Unit)? = null,
    changeTime: (TypeFilterPopupState) -> Unit
) {

    Row(
        Modifier
            .height(41.dp)
            .background(backgroundColorLight)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        listOf(
            R.string.today,
            R.string.yesterday,
            R.string.before_yesterday,
            R.string.last_three_day2,
            R.string.filter
        ).forEachIndexed { tagIndex, labelRes ->
            val isChecked = uiState.selDateTagList[index] == tagIndex
            // Position 4 is the filter tag. It is the only tag with the down-arrow icon and the
            // only one that opens the popup.
            val isLast = tagIndex == 4
            RowTvImgBtn(
                stringResource(labelRes),
                modifier = Modifier
                    .weight(1f)
                    .height(27.dp), cornerRadius = btnCorner6,
                color = fontColorLight, background = if (isChecked) bgColorYellow2 else bgColorGray1,
                fontSize = 12.sp, padding = PaddingValues(0.dp),
                rightIconRes = if (isLast) R.drawable.ic_home_arrow_down else null
            ) {
                // The tapped tag's position is stored before the popup is shown, so the filter tag
                // is already highlighted while the popup is open.
                vm.updateSelDateTagList(index, tagIndex)
                if (isLast)
                    popupState.show()
            }
        }
    }
    // Resetting the filter goes back to today for both ends of the range
    AlarmPageTypeFilterPopup(popupState, stringResource(R.string.report_filter), isOneDay, types, callback, {
        // The reset reads the current day again rather than reusing the date captured in
        // rememberPopupState.
        val date = LocalDate.now()
        popupState.startTime = date
        popupState.endTime = date
        // Clears selectedEndTime along with the two dates, so the reset leaves no end-time
        // selection marked.
        popupState.selectedEndTime = false
    }, changeTime)
}

/**
 * 行程报表: the date bar and the trips' count and mileage over the trips of the travel tab.
 */
@Composable
internal fun TripRecordContent(
    showNoData: Boolean,
    list: List<TravelBean>,
    dayMile: Double,
    popupState: TypeFilterPopupState,
    vm: StatisticalReportVM,
    loadMoreState: LoadMoreState,
    uiState: StatisticalReportState,
    navCtrl: NavController
) {
    // The same unit string is appended to every count in this summary.
    val unit = stringResource(R.string.unit_number)
    // Each pair holds the figure first and its label second. For example, totalTravel 5 becomes
    // "5" plus the unit over the travel label, and dayMile is formatted with formatZero and gets a
    // "km" suffix.
    val summary = listOf(
        "${uiState.totalTravel}$unit" to stringResource(R.string.travel_report),
        dayMile.formatZero() + "km" to stringResource(R.string.total_mileage)
    )
    // Pull-to-refresh reloads with this tab's popup state. The TimeSelBar's changeTime reloads
    // with the state the popup hands back. Index 0 and isOneDay true select the travel entry of
    // selDateTagList.
    ReportContent(showNoData, list.size, uiState.isRefreshingTravel, loadMoreState, { vm.onGetTravelList(popupState) }, {
        TimeSelBar(popupState, vm, uiState, 0, true) { vm.onGetTravelList(it) }
    }, summary) { index ->
        with(TravelItemContent(list, navCtrl)) { invoke(index) }
    }
}

/**
 * 停留报表: the date bar and the stays' count over the stays of the stay tab.
 */
@Composable
internal fun StayContent(
    showNoData: Boolean,
    staySummary: Int,
    list: List<StayBean>,
    popupState: TypeFilterPopupState,
    vm: StatisticalReportVM,
    loadMoreState: LoadMoreState,
    uiState: StatisticalReportState,
    navCtrl: NavController
) {
    // A single summary figure: the stay count plus the unit, over the stay label.
    val summary = listOf("$staySummary" + stringResource(R.string.unit_number) to stringResource(R.string.stay_report))
    ReportContent(showNoData, list.size, uiState.isRefreshingStay, loadMoreState, { vm.onGetStopList(popupState) }, {
        TimeSelBar(popupState, vm, uiState, 1, true) { vm.onGetStopList(it) }
    }, summary) { index ->
        StatisticalReportItemContent(list, navCtrl)(this, index)
    }
}

/**
 * 报警报表: the date bar, whose filter also picks alarm types, and the alarms' count, in all and
 * per type, over the alarms of the alarm tab.
 */
@Composable
internal fun AlarmContent(
    showNoData: Boolean,
    list: List<AlarmBean>,
    alarmSummary: Int,
    alarmStatistics: Map<String, Int>,
    types: List<KeyValBean>,
    popupState: TypeFilterPopupState,
    vm: StatisticalReportVM,
    loadMoreState: LoadMoreState,
    uiState: StatisticalReportState,
    navCtrl: NavController
) {
    val unit = stringResource(R.string.unit_number)
    // The total comes first, then one entry per map pair in the map's iteration order. For
    // example, alarmSummary 7 with {"A" to 3} gives "7" plus the unit over the alarm label, then
    // "3" plus the unit over "A".
    val summary = listOf("$alarmSummary$unit" to stringResource(R.string.alarm_report)) +
        alarmStatistics.map { (typeName, count) -> "$count$unit" to typeName }
    ReportContent(showNoData, list.size, uiState.isRefreshingAlarm, loadMoreState, { vm.onGetAlarmList(popupState) }, {
        // Unlike the other tabs, isOneDay is false here. The popup also gets the alarm types and a
        // callback that asks alarmTypesVM for the type list.
        TimeSelBar(popupState, vm, uiState, 2, false, types, { vm.alarmTypesVM.getTypeList() }) { vm.onGetAlarmList(it) }
    }, summary) { index ->
        with(AlarmItemContent(list, navCtrl)) { invoke(index) }
    }
}

/**
 * One report tab: the time bar, the summary (each figure over its label), then the rows with
 * pull-to-refresh and load-more at the end. An empty list shows the no-data view once showNoData
 * is true (the tab is shown and has loaded).
 */
@Composable
private fun ReportContent(
    showNoData: Boolean,
    count: Int,
    refreshing: Boolean,
    loadMoreState: LoadMoreState,
    onRefresh: () -> Unit,
    timeSelBar: @Composable () -> Unit,
    summary: List<Pair<String, String>>,
    itemContent: @Composable LazyItemScope.(Int) -> Unit
) {
    // The time bar and the summary row stay fixed while only the refresh area below them scrolls.
    Column(Modifier.fillMaxSize()) {
        timeSelBar()
        // The summary row scrolls sideways, so a long set of alarm types is scrolled rather than
        // squeezed into the screen width.
        Row(
            Modifier
                .fillMaxWidth()
                .background(backgroundColorLight)
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 8.dp)
        ) {
            summary.forEach { (text, label) ->
                CarMapItemSubView1(text, label, Modifier.padding(horizontal = 15.dp))
            }
        }
        // The load-more state's nested scroll connection is attached around the whole refresh
        // area. That lets it see the list's scroll events as they pass through.
        WeRefreshView(refreshing, onRefresh, Modifier.nestedScroll(loadMoreState.nestedScrollConnection)) {
            // When count is 0 but showNoData is false, for example during a refresh, an empty
            // LazyColumn is shown instead of the placeholder.
            if (count == 0 && showNoData) {
                // The placeholder is given a vertical scroll so that drags on it still go through
                // the scroll system.
                ComNoDataViewOne(Modifier.verticalScroll(rememberScrollState()))
            } else {
                // The list uses loadMoreState.listState, the same list state passed to WeLoadMore
                // in the footer below.
                LazyColumn(
                    Modifier.fillMaxSize(),
                    state = loadMoreState.listState,
                    contentPadding = PaddingValues(horizontal = 11.dp, vertical = 10.dp)
                ) {
                    // Each row receives only its index, and itemContent looks it up in the tab's
                    // list. count is that list's size, so every index is in range.
                    items(count) { itemContent(it) }
                    // The footer item is always present, but WeLoadMore is drawn in it only while
                    // isLoadingMore is true.
                    item {
                        if (loadMoreState.isLoadingMore) {
                            WeLoadMore(listState = loadMoreState.listState)
                        }
                    }
                }
            }
        }
    }
}
