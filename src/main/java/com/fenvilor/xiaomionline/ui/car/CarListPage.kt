/*
 * Shows the user's bound devices as cards under category tabs, with a search and scan header and
 * pull-to-refresh. CarListPage collects two flows from CarListVM: uiState holds the tab titles,
 * selected index, refresh flag and update-dialog data, and sharedDeviceState holds the full device
 * list. getCurTabList filters that list for the current tab, and the result feeds both the tab-bar
 * count and the list body. When the filtered list is empty, EmptyAddDeviceView replaces the
 * LazyColumn of CarListItem cards. Loading goes through vm.onDeviceList on first composition, on
 * each tab click and on pull-to-refresh.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.HomeTabExitApp
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.getElectricityIconStr
import com.fenvilor.xiaomionline.data.bean.isCharging
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.data.bean.realStatusColors
import com.fenvilor.xiaomionline.data.bean.getRealStatusStr
import com.fenvilor.xiaomionline.data.bean.realStatusTimeStr
import com.fenvilor.xiaomionline.data.bean.getSatelliteIconStr
import com.fenvilor.xiaomionline.data.bean.getSignalIconStr
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.widget.AppUpdateDlg
import com.fenvilor.xiaomionline.ui.widget.ComBatteryOne
import com.fenvilor.xiaomionline.ui.widget.ComDevicePicView
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.ui.widget.scanner.rememberScanCodeLauncher
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.utils.BgFontColors
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.CarListVM
import com.fenvilor.xiaomionline.viewmodel.TabTitle
import top.briretia.weui.core.ui.components.refreshview.WeRefreshView
import top.briretia.weui.core.ui.theme.*
import top.briretia.weui.core.utils.LogUtils

/**
 * top 二个图标
 *  搜索图标
 *  扫一扫图标
 *
 */
@Composable
fun CarListPage(
    navCtrl: NavController,
    vm: CarListVM = hiltViewModel()
) {
    // 整体背景
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColorSecondary)
    ) {
        // Box stacks its children in order, so this header image is drawn first and everything
        // BasePage emits paints over it.
        Image(
            painter = painterResource(R.drawable.bg_home_top),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        BasePage(navCtrl, vm) {
            val uiState = vm.uiState.collectAsState()
            val sharedState = vm.sharedDeviceState.collectAsState()
            val bindDeviceList = sharedState.value.dataList
            // The list is recomputed on every recomposition from the latest shared state, so the
            // tab bar and the list body always show the same filtered list.
            val curTabList = vm.getCurTabList(bindDeviceList)

            // 扫码结果在此不做处理
            val onScanResult: (Array<String>) -> Unit = remember { {} }
            // One launcher instance is created here and shared by the header scan icon and the
            // empty-state card.
            val scanCodeLauncher = rememberScanCodeLauncher(onScanResult)

            // With a Unit key this runs once when the content enters composition, not on
            // recompositions; leaving and re-entering composition runs it again.
            LaunchedEffect(Unit) {
                vm.onDeviceList()
            }

            // The dialog is driven entirely by uiState, and the hide callback is handed over as a
            // method reference on the view model.
            AppUpdateDlg(
                uiState.value.versionBean,
                uiState.value.isForceUpdate,
                vm::onHideAppUpdateDlg
            )

            Spacer(modifier = Modifier.height(marginSpace10))

            // 搜索和扫码
            Row(
                modifier = Modifier
                    .height(25.dp)
                    .padding(horizontal = marginSpace18),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer takes all free width, pushing the search and scan icons to
                // the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.ic_home_search),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        RouteUtils.navCarSearchPage(navCtrl)
                    }
                )
                Image(
                    painter = painterResource(R.drawable.ic_home_scan_code),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = marginSpace19)
                        .clickable { scanCodeLauncher() }
                )
            }

            // 占位行
            Row(
                modifier = Modifier
                    .height(22.dp)
                    .padding(horizontal = marginSpace18),
                verticalAlignment = Alignment.CenterVertically
            ) {
            }

            // 增加一个间距
            Spacer(modifier = Modifier.height(10.dp))

            // 设备分类标签栏
            CarListTabBar(
                uiState.value.curPageIndex,
                uiState.value.titles,
                curTabList.size,
                modifier = Modifier
                    .height(32.dp)
                    .padding(start = marginSpace10, end = marginSpace18),
                onTabClick = remember(vm) {
                    {
                        // The selected index is stored before the reload is requested, so the tab
                        // highlight and getCurTabList follow the new tab on the next
                        // recomposition.
                        vm.updateCurPageIndex(it)
                        vm.onDeviceList()
                    }
                }
            )

            // 加一段空白
            Spacer(modifier = Modifier.height(marginSpace20))

            // 下拉刷新
            WeRefreshView(
                refreshing = uiState.value.isRefreshing,
                onRefresh = remember(vm) {
                    { vm.onDeviceList() }
                }
            ) {
                // The check is on the filtered list, so a tab with no matching devices shows the
                // add-device card even when other tabs hold devices.
                if (curTabList.isEmpty()) {
                    EmptyAddDeviceView(vm, scanCodeLauncher)
                } else {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // No key is supplied, so each item is identified by its position in
                        // curTabList.
                        items(curTabList) { bean ->
                            CarListItem(bean) {
                                vm.onItemClick(navCtrl, it)
                            }
                        }
                    }
                }
            }
        }
    }
    // This runs after the Box on every composition of the page and passes the "car" tag.
    HomeTabExitApp("car")
}

/**
 * Draws one clickable label per TabTitle, then a pill on the right showing count. A label is
 * highlighted only when curPageIndex equals its position: with three titles and curPageIndex 1,
 * the second label uses onPrimary at fontSize20 and the other two use onTertiary at fontSize18. An
 * out-of-range index highlights none of them.
 */
@Composable
fun CarListTabBar(
    curPageIndex: Int,
    tabTexts: List<TabTitle>,
    count: Int,
    modifier: Modifier = Modifier,
    onTabClick: ((Int) -> Unit)? = null
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabTexts.forEachIndexed { index, tab ->
            MeText(
                tab.text,
                modifier = Modifier
                    .defaultMinSize(minWidth = 54.dp)
                    .fillMaxHeight()
                    .padding(horizontal = marginSpace6)
                    .clickable {
                        // The callback is optional; when it is null, tapping a tab does nothing.
                        onTabClick?.let { it(index) }
                    },
                color = if (curPageIndex == index) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onTertiary,
                fontSize = if (curPageIndex == index) fontSize20 else fontSize18
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // The pill formats the how_many_device string with count, which is the filtered size for
        // the current tab. Tapping it only writes a debug log.
        MeText(
            stringResource(R.string.how_many_device, count),
            modifier = Modifier
                .height(32.dp)
                .background(fontColorLight3D, RoundedCornerShape(35.dp))
                .padding(horizontal = marginSpace8)
                .clickable {
                    LogUtils.d("how_many_device text......")
                },
            color = MaterialTheme.colorScheme.background,
            fontSize = fontSize12
        )
    }
}
/**
 * Draws one fixed-height 121dp card. The top row holds the device picture, the one-line name, and
 * a status badge with its time. The bottom row holds signal, satellite and battery readouts on the
 * left and a scenario icon on the right. Tapping the card hands bean back through onClick. The
 * Spacer after the card puts a 12dp gap below each card in the list.
 */
@Composable
fun CarListItem(
    bean: DeviceBean,
    onClick: (DeviceBean) -> Unit
) {
    Column(
        modifier = Modifier
            .meShadow(RoundedCornerShape(bgCorner14))
            .fillMaxWidth()
            .height(121.dp)
            .background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(bgCorner14)
            )
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 12.dp)
            .clickable { onClick(bean) }
    ) {
        Row(verticalAlignment = Alignment.Top) {
            ComDevicePicView(
                model = bean.devicePic,
                modifier = Modifier.padding(end = marginSpace18)
            )
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // The name is kept to a single line, cut with an ellipsis, so long names cannot
                // push the card past its fixed height.
                Text(
                    text = bean.getNameLabel(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize16,
                    maxLines = 1,
                    softWrap = false,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(bottom = marginSpace7)
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Badge text colour and background come from one BgFontColors value, so both
                    // always match the same status.
                    val realStatusColors: BgFontColors = bean.realStatusColors
                    Text(
                        text = bean.getRealStatusStr(),
                        color = realStatusColors.fontColor,
                        fontSize = fontSize12,
                        modifier = Modifier
                            .background(realStatusColors.bgColor, RoundedCornerShape(tvCorner4))
                            .padding(horizontal = marginSpace4)
                    )
                    Text(
                        text = bean.realStatusTimeStr,
                        color = fontFourColorLight,
                        fontSize = fontSize12,
                        modifier = Modifier.padding(start = marginSpace3)
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .padding(top = marginSpace15)
                .height(30.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each getter returns an icon and a text as a pair, and the pair's icon and text are
            // drawn together.
            val signalIconStr = bean.getSignalIconStr()
            HomeStatusIconText(signalIconStr.icon, signalIconStr.text)

            val satelliteIconStr = bean.getSatelliteIconStr()
            HomeStatusIconText(satelliteIconStr.icon, satelliteIconStr.text)

            val electricityIconStr = bean.getElectricityIconStr()
            // The battery widget takes the icon and the charging flag. Its text is drawn
            // separately after a 3dp spacer, so it does not use HomeStatusIconText.
            ComBatteryOne(electricityIconStr.icon, bean.isCharging())
            Spacer(modifier = Modifier.width(marginSpace3))
            HomeStatusText(electricityIconStr.text)

            Spacer(modifier = Modifier.weight(1f))
            // Without keys, remember reads the scenario list once while this card is in
            // composition. Later changes to that list show only after the card leaves and
            // re-enters composition.
            val scenarioTypes = remember { AppUserUtil.getScenarioTypeList() }
            // Keys are compared as strings. A scenario of 2 matches the key "2"; with no match,
            // scenarioType is null and a null model is passed along with the ic_home_car
            // placeholder.
            val scenarioType = scenarioTypes.firstOrNull { it.key == bean.scenario.toString() }
            ComDevicePicView(model = scenarioType?.value, placeholder = R.drawable.ic_home_car, size = 30.dp)
        }
    }
    // This spacer is emitted beside the card Column, not inside it, so the gap lies outside the
    // card's shadow and background.
    Spacer(modifier = Modifier.height(marginSpace12))
}

/**
 * 下面是图标 + 文字
 */
@Composable
private fun HomeStatusIconText(
    @DrawableRes icon: Int,
    text: String
) {
    // The image and the text are emitted as siblings into the caller's Row, not wrapped in their
    // own container.
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier.padding(end = marginSpace3)
    )
    HomeStatusText(text)
}

@Composable
private fun HomeStatusText(text: String) {
    // The arguments are positional: modifier, then colour, then font size. The end padding spaces
    // each readout from the next one.
    Text(text, Modifier.padding(end = marginSpace8), fontFourColorLight, fontSize12)
}

/**
 * Fills the available space with a vertically scrollable box holding one tappable add-device card.
 * Tapping the card runs the same scan launcher as the header icon.
 */
@Composable
fun EmptyAddDeviceView(
    viewModel: CarListVM,
    scanCodeLauncher: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The padding comes before the background, so the rounded light background is inset by
        // marginSpace11 while the shadow spans the full width.
        Row(
            modifier = Modifier
                .meShadow(RoundedCornerShape(bgCorner14))
                .fillMaxWidth()
                .height(125.dp)
                .padding(horizontal = marginSpace11)
                .background(backgroundColorLight, RoundedCornerShape(bgCorner14))
                .clickable {
                    scanCodeLauncher()
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_home_add),
                contentDescription = null,
                modifier = Modifier.padding(end = marginSpace5)
            )
            Text(
                stringResource(R.string.add_device_home),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = fontSize13
            )
        }
    }
}
