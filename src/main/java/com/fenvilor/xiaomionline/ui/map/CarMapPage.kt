/*
 * Shows every online device as a marker on a Baidu map, with a swipeable card for each device
 * along the bottom and a header with the device count and status icons at the top. CarMapPage
 * filters the devices from sharedDeviceState down to the online ones. That one list feeds the
 * pager, the map markers in CurMap, the header and the device popup, so an index means the same
 * device in each of them. The pager's current page acts as the selection: CurMap re-centres on it,
 * the header shows that device's signal and battery, and a tap in the popup moves the pager to
 * another device. Whether the popup is open is kept in the view model's uiState and changed only
 * through updateDevicePopupVisible.
 */
package com.fenvilor.xiaomionline.ui.map

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.baidu.mapapi.map.BitmapDescriptor
import com.renmerix.map.baidu_compose.overlay.MarkerInfoWindow
import com.renmerix.map.baidu_compose.overlay.MarkerState
import com.renmerix.map.baidu_compose.overlay.rememberMarkerState
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.HomeTabExitApp
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.*
import com.fenvilor.xiaomionline.map.repo.SmoothMoveRepository
import com.fenvilor.xiaomionline.ui.BaseRegisterComEffect
import com.fenvilor.xiaomionline.ui.widget.*
import com.fenvilor.xiaomionline.viewmodel.CarMapVM
import kotlinx.coroutines.CoroutineScope
import top.briretia.weui.core.ui.components.divider.WeDividerVertical
import top.briretia.weui.core.ui.theme.*
import top.briretia.weui.core.utils.LogUtils

@Composable
fun CarMapPage(navCtrl: NavController, vm: CarMapVM = hiltViewModel()) {
    Box(modifier = Modifier.fillMaxSize()) {
        // uiState supplies isMapLoaded, refreshRotateState and devicePopupVisible, which are read
        // below.
        val state = vm.uiState.collectAsState()

        val sharedDeviceState = vm.sharedDeviceState.collectAsState()
        // Only devices with onlineState above zero are kept. Every index below (pager page, marker
        // slot, popup row) refers to this filtered list, not to dataList, and the list is rebuilt
        // on each recomposition.
        val list = sharedDeviceState.value.dataList.filter { it.onlineState > 0 }
        BaseRegisterComEffect(navCtrl, vm)
        // The page count comes from list.size, so the pager has no pages while no device is
        // online.
        val pagerState = rememberPagerState {
            list.size
        }

        // The current page is passed in as the selected index; CurMap re-centres the camera each
        // time it changes, once the map has loaded.
        CurMap(vm, list, pagerState.currentPage, state.value.isMapLoaded)
        //地图
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = marginSpace18, top = 100.dp)
        ) {
            MeImgBtn(
                iconRes = R.drawable.ic_map_type,
                modifier = Modifier
                    .size(48.dp)
                    .clickable {
                        // Only the map type stored in locationTrackingVM is changed here; CurMap
                        // collects that view model's uiState and hands it to the map.
                        vm.locationTrackingVM.updateMapType()
                    },
            )
            Spacer(modifier = Modifier.height(marginSpace16))
            // 旋转状态动画
            val rotation by animateFloatAsState(
                targetValue = state.value.refreshRotateState,
                animationSpec = tween(250), // 动画持续时间250毫秒
                label = "rotationAnimation" // 标签
            )
            // The icon turns to refreshRotateState over 250 ms. The angle is set in graphicsLayer,
            // so only the drawing rotates and the layout stays the same.
            MeImgBtn(
                iconRes = R.drawable.ic_map_refresh,
                modifier = Modifier
                    .size(48.dp)
                    .clickable {
                        // New data comes back through sharedDeviceState, which refilters list and
                        // so resizes the pager and the marker set.
                        vm.onDeviceList()
                    },
                iconModifier = Modifier
                    .graphicsLayer {
                        rotationZ = rotation
                    },
            )
        }
        // 使用 derivedStateOf 来创建依赖于 pagerState.currentPage 的动态 contentPadding
        val dynamicPadding by remember {
            // The block reads currentPage and pageCount, so it reruns only when one of them
            // changes, and the pager is told only when the resulting padding differs.
            derivedStateOf {
                // 这里的计算会在 pagerState.currentPage 变化时重新执行
                // 你可以使用 pagerState.currentPage 或其他依赖于它的值来动态调整 contentPadding
                // 例如，根据当前页码动态调整左右 padding
                LogUtils.d("dynamicPadding pagerState.currentPage = ${pagerState.currentPage}")
                // With 3 pages, page 0 gets start 10 and end 48, page 2 gets 48 and 10, and page 1
                // gets 48 on both sides, so a neighbouring card shows on the wide side. With 1
                // page, page 0 is also the last page, but this first branch wins and gives 10 and
                // 10.
                when (pagerState.currentPage) {
                    0 -> PaddingValues(
                        start = 10.dp,
                        end = if (pagerState.pageCount == 1) 10.dp else 48.dp
                    ) // 第一页左侧 padding 较小
                    // This branch is reached only when the current page is not 0, so it never
                    // applies to a pager with a single page.
                    pagerState.pageCount - 1 -> PaddingValues(
                        start = 48.dp,
                        end = 10.dp
                    ) // 最后一页右侧 padding 较小
                    else -> PaddingValues(
                        horizontal = 48.dp
                    ) // 其他页面保持默认的水平 padding
                }
            }
        }
        // Keyed on Unit, so it starts once for the life of the page. snapshotFlow first emits the
        // current value (false when idle), so the stop message is also logged once at start; the
        // collector only logs.
        LaunchedEffect(Unit) {
            // 使用 snapshotFlow 将 Compose 状态转换为 Flow<Boolean>
            snapshotFlow { pagerState.isScrollInProgress }
                .collect { scrolling ->
                    // scrolling 是 Boolean 类型，true 表示正在滚动，false 表示滚动已停止
                    if (!scrolling) {
                        // 滚动结束时的逻辑
                        // 这里的代码只会在滚动停止时执行
                        LogUtils.d("CarMapPage 滚动结束 pagerState.currentPage= ${pagerState.currentPage}")
                    }
                }
        }
        // 设备信息显示
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
            contentPadding = dynamicPadding,  // 应用动态计算的 contentPadding
            pageSpacing = 10.dp  // 你可以根据需要调整间隙值
        ) { index ->
            val bean = list[index]
            // One card per online device; bean is taken from the same filtered list that sets the
            // page count.
            Column(
                modifier = Modifier
                    .meShadow()
                    .background(backgroundColorLight, RoundedCornerShape(bgCorner14))
                    .padding(horizontal = 20.dp, vertical = 18.dp)
            ) {
                // The name and status take the remaining width through weight(1f), which keeps the
                // 42 dp device picture pinned to the right.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = bean.getNameLabel(),
                            modifier = Modifier.padding(bottom = marginSpace5),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = fontSize18,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // realStatusColors sets both the chip background and its text colour,
                            // so the two always belong to the same status.
                            val realStatusColors = bean.realStatusColors
                            Text(
                                text = bean.getRealStatusStr(),
                                modifier = Modifier
                                    .background(
                                        realStatusColors.bgColor,
                                        RoundedCornerShape(
                                            tvCorner4
                                        )
                                    )
                                    .padding(horizontal = marginSpace4),
                                color = realStatusColors.fontColor,
                                fontSize = fontSize12,
                            )
                            Text(
                                text = bean.realStatusTimeStr,
                                modifier = Modifier
                                    .padding(start = marginSpace3),
                                color = fontFourColorLight,
                                fontSize = fontSize12,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(marginSpace5))
                    // 设备头像
                    ComDevicePicView(bean.devicePic, size = 42.dp)
                }
                Spacer(modifier = Modifier.height(marginSpace14))
                // A fixed 56 dp bar with three equal-weight cells (speed, direction, work mode),
                // separated by dividers drawn at 10% alpha.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(bgColorGray1, RoundedCornerShape(bgCorner8))
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                ) {
                    // The speed is printed as it is, through toString, with a fixed km/h caption.
                    CarMapItemSubView1(
                        bean.speed.toString(),
                        "km/h",
                        Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                    )
                    WeDividerVertical(
                        modifier = Modifier.alpha(0.1f), color = borderColorLight33
                    )
                    CarMapItemSubView1(
                        bean.getDirectStr(),
                        stringResource(R.string.location_direction),
                        Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                    )
                    WeDividerVertical(
                        modifier = Modifier.alpha(0.1f), color = borderColorLight33
                    )
                    CarMapItemSubView1(
                        bean.workModeName,
                        stringResource(R.string.location_model),
                        Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                    )

                }
                Spacer(modifier = Modifier.height(marginSpace14))
                // The label and the time are joined with a full-width colon.
                Text(
                    text = stringResource(R.string.last_location_time) + "：${bean.getLocTimeStr()}",
                    color = fontFourColorLight,
                    fontSize = fontSize12,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }
        }
        // Declared after the map and the pager, so in the Box it is drawn on top of them.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .statusBarsPadding()
                .padding(
                    start = marginSpace18,
                    top = marginSpace10,
                    end = marginSpace18,
                )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The count shows online devices only. A tap flips the popup flag in the view
                // model, and the arrow is turned 180 degrees while the popup is open.
                RowTvImgBtn(
                    text = stringResource(id = R.string.how_many_device, list.size),
                    modifier = Modifier.padding(end = marginSpace4),
                    rightIconRes = R.drawable.ic_home_arrow_down,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize15,
                    padding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                    rightIconModifier = Modifier.rotate(if (state.value.devicePopupVisible) 180f else 0f),
                ) {
                    vm.updateDevicePopupVisible(!state.value.devicePopupVisible)
                }
                Spacer(Modifier.weight(1f))

                // The status icons come from the device on the current page. The guard avoids
                // indexing an empty list; a list that shrank before the pager caught up shows its last.
                if (list.isNotEmpty()) {
                    val bean = list[pagerState.currentPage.coerceAtMost(list.lastIndex)]
                    val signalIconStr = bean.getSignalIconStr()
                    RowTvImgBtn(
                        text = signalIconStr.text,
                        imgLeftResId = signalIconStr.icon
                    )
                    Spacer(Modifier.width(marginSpace9))
                    // The same icon resource goes to imgLeftResId and to ComBatteryOne in
                    // leadingIcon; ComBatteryOne also gets the charging flag.
                    val electricityIdItem = bean.getElectricityIconStr()
                    RowTvImgBtn(
                        text = electricityIdItem.text,
                        imgLeftResId = electricityIdItem.icon,
                        leadingIcon = {
                            ComBatteryOne(electricityIdItem.icon, bean.isCharging())
                        }
                    )
                }
            }
        }
        // The popup gets the same filtered list and pager state, so each row index matches a page.
        if (state.value.devicePopupVisible) {
            PopupOne(list, pagerState, vm)
        }
    }
    //退出APP
    HomeTabExitApp("map")
}

/**
 * Shows a value with a caption under it and an optional image to the left of the caption. The
 * default imgLeft draws the image only when imgLeftResId is not null; a caller that passes its own
 * imgLeft replaces it, and imgLeftResId is then ignored.
 */
@Composable
fun CarMapItemSubView1(
    text: String,
    subText: String,
    modifier: Modifier,
    @DrawableRes imgLeftResId: Int? = null,
    imgLeft: @Composable () -> Unit = {
        imgLeftResId?.let { Image(painter = painterResource(it), contentDescription = null) }
    },
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Text(text = text, color = MaterialTheme.colorScheme.onPrimary, fontSize = fontSize15)
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            imgLeft()
            Text(
                text = subText,
                color = fontTertiaryColorLight,
                fontSize = fontSize11
            )
        }
    }
}


//=============================== < 弹窗 > =======================
@Composable
private fun PopupOne(
    dataList: List<DeviceBean>,
    pagerState: PagerState,
    vm: CarMapVM
) {
    // Remembered here, outside the Dialog, and passed to each row so that a tap can launch the
    // pager scroll.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // With usePlatformDefaultWidth off, the Box below can fill the whole window. A tap anywhere
    // outside the list then reaches the Box's clickable and closes the popup, the same as a
    // dismiss request.
    Dialog(
        properties = DialogProperties(usePlatformDefaultWidth = false),
        onDismissRequest = {
            vm.updateDevicePopupVisible(false)
        },
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { vm.updateDevicePopupVisible(false) }
                .padding(start = marginSpace18, top = 45.dp)
        ) {
            // Capped at 200 dp high; longer lists scroll inside the card. The 45 dp top padding on
            // the Box places it under the header.
            LazyColumn(
                modifier = Modifier
                    .meShadow()
                    .sizeIn(maxHeight = 200.dp)
                    .background(backgroundColorLight, RoundedCornerShape(bgCorner8))
            ) {
                // Only the index is used; each row reads its device from dataList through that
                // index.
                itemsIndexed(dataList) { index, _ ->
                    PopupOneItem(index, dataList, pagerState, coroutineScope, vm)
                }
            }
        }
    }
}

/**
 * One device of the popup list. The device of the current pager page is drawn in the primary
 * colour; a tap scrolls the pager to this device, then closes the popup.
 */
@Composable
private fun PopupOneItem(
    index: Int,
    dataList: List<DeviceBean>,
    pagerState: PagerState,
    scope: CoroutineScope,
    vm: CarMapVM
) {
    // The highlight compares the row index with currentPage on each recomposition, so it follows
    // the pager.
    Text(
        text = dataList[index].getNameLabel(),
        modifier = Modifier
            .clickable(onClick = PopupScrollClick(scope, pagerState, index, vm))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        color = if (index == pagerState.currentPage) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
        fontSize = fontSize14,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

//================ <初始化地图> ==================================
@Composable
private fun CurMap(vm: CarMapVM, dataList: List<DeviceBean>, selIndex: Int, isMapLoaded: Boolean) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The location-tracking state is collected here and passed to the map, separate from the
        // device list.
        val state = vm.locationTrackingVM.uiState.collectAsState()
        // Saved with CameraPositionState.Saver, so the viewport is kept across configuration
        // changes instead of resetting.
        val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState()
        }

        // The content lambda runs inside the map's composition; markers and the centring effect
        // declared in it belong to that map.
        MeBDMap(
            mapVM = vm, cameraPositionState, locationTrackingState = state.value,
            content = {
                val context = LocalContext.current
                // 为每个设备创建 MarkerState
                val markerStates: Array<MarkerState> =
                    Array(dataList.size) { rememberMarkerState() }
                //一般情况 是坐标点和文件一对一的显示
                dataList.forEachIndexed { index, deviceBean ->
                    //设备图标
                    val mCurDeviceBitmap =
                        remember(deviceBean.devicePic) {
                            // Keyed on the picture, so a slot that now holds another device loads
                            // that device's icon.
                            mutableStateOf<BitmapDescriptor?>(null) // 用 null 初始化
                        }

                    // On the first pass the bitmap is loaded into state. Writing state during
                    // composition schedules another recomposition, and the marker is drawn in that
                    // pass. If the loader returns null, the device gets no marker.
                    if (mCurDeviceBitmap.value == null) {
                        mCurDeviceBitmap.value = SmoothMoveRepository.getPointOverLayMarker(
                            context,
                            deviceBean.devicePic
                        )
                    } else {
                        // The position is set from the device's coordinates on every
                        // recomposition, so a marker follows fresh data. The icon is anchored at
                        // its centre, and the info window is lifted by 35 dp converted to pixels.
                        markerStates[index].position = deviceBean.toLatLngBD()

                        //值不为空的时候显示
                        MarkerInfoWindow(
                            state = markerStates[index],
                            icon = mCurDeviceBitmap.value!!,
                            anchor = Offset(0.5f, 0.5f),
                            infoWindowYOffset = -dp2px(35.dp)
                        ) {
                            // The window content is a Compose view showing this device's name and
                            // address.
                            MapInfoWindowOne(deviceBean)
                        }
                    }
                }

                // 全视角显示
                if (dataList.isNotEmpty() && isMapLoaded) {
                    // Keyed on selIndex: each page change cancels the running effect and starts it
                    // again with the new index. Because of the guard, it first runs only once the
                    // list is non-empty and the map has loaded.
                    LaunchedEffect(key1 = selIndex) {
                        CarSelectionCenter(
                            dataList,
                            selIndex,
                            markerStates,
                            cameraPositionState
                        ).run()
                    }
                }
            })
    }
}

//信息显示框
@Composable
fun MapInfoWindowOne(deviceBean: DeviceBean) {
    // The card ends 7 dp above the bottom of the Box. The arrow image, aligned at the bottom
    // centre, sits in that gap and points down at the marker.
    Box {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(bottom = 7.dp)
                .meShadow()
                .width(164.dp)
                .background(backgroundColorLight, RoundedCornerShape(bgCorner8))
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The name is kept to one line and ellipsised, so the card stays at its fixed 164 dp
            // width.
            Text(
                text = deviceBean.getNameLabel(),
                color = fontColorLight,
                fontSize = fontSize13,
                fontWeight = FontWeight.W600,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The address has no line limit, so a long poiAddress makes the window taller rather
            // than cutting it off.
            Text(
                text = deviceBean.poiAddress,
                modifier = Modifier.padding(top = 2.dp),
                color = fontTertiaryColorLight,
                fontSize = fontSize11,
            )
        }
        Image(
            painter = painterResource(R.drawable.ic_arrow_down1),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}
