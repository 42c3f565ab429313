/*
 * Composes a full-screen device location page: a Baidu map with the device marker at the bottom
 * layer, a top row of signal, satellite and battery readouts, floating map controls on both sides,
 * and a draggable bottom card with the device's name, status, mileage and times. All state comes
 * from three flows on vm: uiState, sharedDeviceState and the location tracking state. The device
 * bean held in the shared state feeds the readouts, the marker, street view and navigation. A
 * MapAnimate effect starts mapAnimate on the location tracking scope, which moves
 * cameraPositionState through a three-stop tour. The bottom card's vertical offset is kept in
 * sheetDraggingY and animated, so both finger drags and the snap at drag end move the card
 * smoothly.
 */
package com.fenvilor.xiaomionline.ui.car

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.google.accompanist.permissions.MultiplePermissionsState
import com.renmerix.map.baidu_compose.overlay.MarkerInfoWindow
import com.renmerix.map.baidu_compose.overlay.rememberMarkerState
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.getDirectStr
import com.fenvilor.xiaomionline.data.bean.getElectricityIconStr
import com.fenvilor.xiaomionline.data.bean.getLocTimeStr
import com.fenvilor.xiaomionline.data.bean.getLocTypeStr
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.data.bean.realStatusColors
import com.fenvilor.xiaomionline.data.bean.getRealStatusStr
import com.fenvilor.xiaomionline.data.bean.realStatusTimeStr
import com.fenvilor.xiaomionline.data.bean.getSatelliteIconStr
import com.fenvilor.xiaomionline.data.bean.getSignalIconStr
import com.fenvilor.xiaomionline.data.bean.getSignalTimeStr
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.map.BDMapUtils
import com.fenvilor.xiaomionline.map.navigateToLocation
import com.fenvilor.xiaomionline.map.contract.LocationTrackingContract
import com.fenvilor.xiaomionline.map.repo.SmoothMoveRepository
import com.fenvilor.xiaomionline.ui.BaseRegisterComEffect
import com.fenvilor.xiaomionline.ui.ComBackBtnOne
import com.fenvilor.xiaomionline.ui.map.CarMapItemSubView1
import com.fenvilor.xiaomionline.ui.map.MeBDMap
import com.fenvilor.xiaomionline.ui.map.requestGpsPermission
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ComDevicePicView
import com.fenvilor.xiaomionline.ui.widget.ComDragDivider
import com.fenvilor.xiaomionline.ui.widget.MeImgBtn
import com.fenvilor.xiaomionline.ui.widget.RowTvImgBtn
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.ui.widget.rememberComDlgOne
import com.fenvilor.xiaomionline.utils.ItemIconStr
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.utils.shareText
import com.fenvilor.xiaomionline.viewmodel.CarDetailLocState
import com.fenvilor.xiaomionline.viewmodel.CarDetailLocVM
import com.fenvilor.xiaomionline.viewmodel.MapVM
import com.fenvilor.xiaomionline.viewmodel.SharedDeviceState
import kotlinx.coroutines.delay
import top.briretia.weui.core.ui.components.actionsheet.ActionSheetItem
import top.briretia.weui.core.ui.components.actionsheet.rememberActionSheetState
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.divider.WeDividerVertical
import top.briretia.weui.core.ui.components.popup.handleDrag
import top.briretia.weui.core.ui.components.popup.handleDragStopped
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgColorGray2
import top.briretia.weui.core.ui.theme.bgCorner10
import top.briretia.weui.core.ui.theme.bgCorner14
import top.briretia.weui.core.ui.theme.bgCorner8
import top.briretia.weui.core.ui.theme.borderColorLight33
import top.briretia.weui.core.ui.theme.dp2px
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.fontSixColorLight
import top.briretia.weui.core.ui.theme.fontSize10
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize18
import top.briretia.weui.core.ui.theme.marginSpace10
import top.briretia.weui.core.ui.theme.marginSpace12
import top.briretia.weui.core.ui.theme.marginSpace14
import top.briretia.weui.core.ui.theme.marginSpace18
import top.briretia.weui.core.ui.theme.marginSpace3
import top.briretia.weui.core.ui.theme.marginSpace4
import top.briretia.weui.core.ui.theme.marginSpace5
import top.briretia.weui.core.ui.theme.marginSpace8
import top.briretia.weui.core.ui.theme.marginSpace9
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.ui.theme.tvCorner4
import top.briretia.weui.core.utils.formatZero

@Composable
fun CarDetailLocPage(
    navCtrl: NavController,
    vm: CarDetailLocVM = hiltViewModel()
) {
    Box(Modifier.fillMaxSize()) {
        // collectAsState turns each flow into Compose state, so any emission recomposes the whole
        // Box and every readout below reads the newest values.
        val uiState by vm.uiState.collectAsState()
        val sharedDeviceState by vm.sharedDeviceState.collectAsState()
        val locationState by vm.locationTrackingVM.uiState.collectAsState()
        // Car
        val car = sharedDeviceState.bean
        // Map
        val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState() }
        // The context is captured here because the share, street view and navigation callbacks run
        // outside composition and cannot read LocalContext themselves.
        val context = LocalContext.current

        // This callback acts only on MapAnimate and ignores every other effect. mapAnimate gets
        // plain values rather than State objects, so the positions it visits are the ones passed
        // in at launch, not any that arrive during the tour.
        BaseRegisterComEffect(navCtrl, vm, effectExtra = { comEffect ->
            when (comEffect) {
                is MapVM.MapComEffect.MapAnimate -> {
                    // 移动到用户位置
                    vm.locationTrackingVM.asyncLaunch { mapAnimate(comEffect, cameraPositionState, uiState, locationState, sharedDeviceState) }
                }
                else -> {}
            }
        })
        // GPS定位权限
        val reqGPSPermission = requestGpsPermission(vm)
        // The device marker is only drawn once this is true. Camera tours ending on the user also wait
        // on uiState.isMapLoaded.
        val isMapLoaded = uiState.isMapLoaded
        // Map
        CarDetailLocMap(vm, locationState, cameraPositionState, reqGPSPermission, car, isMapLoaded)
        // statusBarsPadding keeps the bar below the system status bar, and the weighted Spacer
        // pushes the three readouts to the right edge, away from the back button.
        Row(modifier = Modifier
            .statusBarsPadding()
            .padding(start = marginSpace18, top = marginSpace10, end = marginSpace18), verticalAlignment = Alignment.CenterVertically) {
            ComBackBtnOne(navCtrl)
            Spacer(Modifier.weight(1f))
            // 信号状态
            val signalIconStr = car.getSignalIconStr()
            // Each ItemIconStr carries both the label and its left icon, so the text and the image
            // always come from the same bean value.
            RowTvImgBtn(signalIconStr.text, imgLeftResId = signalIconStr.icon)
            Spacer(Modifier.width(marginSpace9))
            // 卫星数
            val satelliteIconStr = car.getSatelliteIconStr()
            RowTvImgBtn(satelliteIconStr.text, imgLeftResId = satelliteIconStr.icon)
            Spacer(Modifier.width(marginSpace9))
            // 电量
            val elecIconStr = car.getElectricityIconStr()
            // The battery readout also gets a leadingIcon, which electricityIcon builds from the
            // same ItemIconStr and the car.
            RowTvImgBtn(elecIconStr.text, imgLeftResId = elecIconStr.icon, leadingIcon = {
                electricityIcon(elecIconStr, car)
            })
        }
        // 地图功能
        Column(modifier = Modifier
            .statusBarsPadding()
            .padding(start = marginSpace18, top = 100.dp)) {
            // 分享
            MeImgBtn(R.drawable.ic_share1, Modifier
                .size(48.dp)
                .clickable {
                    // The shared text is fixed and contains nothing about the car, its position or
                    // its address.
                    context.shareText(text = "https://share.example/")
                })
            Spacer(Modifier.height(marginSpace8))
            // These controls share one shadowed card. It is 48dp wide with 9dp horizontal padding,
            // which leaves 30dp for each icon, and every row is 46dp tall with a WeDivider between
            // rows.
            Column(
                modifier = Modifier
                    .meShadow()
                    .width(48.dp)
                    .background(
                        backgroundColorLight, RoundedCornerShape(bgCorner10)
                    )
                    .padding(horizontal = 9.dp)
            ) {
                MeImgBtn(R.drawable.ic_map_type, Modifier
                    .height(46.dp)
                    .clickable {
                        // The icon stays ic_map_type whatever the current map type is. The tap
                        // only asks locationTrackingVM to change the type.
                        vm.locationTrackingVM.updateMapType()
                    }, background = Color.Transparent, shadow = false) // 地图层
                WeDivider()
                MeImgBtn(R.drawable.ic_traffic_light_off, Modifier
                    .height(46.dp)
                    .clickable {
                        // This tap goes to locationTrackingVM as well. The drawable does not
                        // follow the traffic state, so the icon looks the same in both states.
                        vm.locationTrackingVM.updateIsTrafficEnabled()
                    }, background = Color.Transparent, shadow = false) // 路况
                WeDivider()
                // The three strings are read here, during composition, because stringResource
                // cannot be called from the dialog's onPositive lambda.
                val panoTitle = stringResource(R.string.street_scape)
                val panoContent = stringResource(R.string.street_scape_goto_bd)
                val panoOk = stringResource(R.string.goto1)
                // On confirm, car.lat and car.lon are treated as GPS (WGS-84) coordinates and
                // converted with CoordinateConverter before the street view request, so the Baidu
                // viewer gets coordinates in its own system.
                val streetDialog = rememberComDlgOne(
                    panoTitle, panoContent, panoOk, onPositive = {
                        // 跳转到百度路景
                        val bdPoint = CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(LatLng(car.lat, car.lon)).convert()
                        BDMapUtils.openBaiduMapStreetView(context, bdPoint.latitude, bdPoint.longitude, car.getNameLabel(), car.poiAddress)
                    })
                MeImgBtn(R.drawable.ic_streetscape, Modifier
                    .height(46.dp)
                    .clickable {
                        streetDialog.show()
                    }, background = Color.Transparent, shadow = false) // 路景
                WeDivider()
                // 刷新
                val rotationState by animateFloatAsState(
                    targetValue = uiState.refreshRotateState, animationSpec = tween(durationMillis = 250), // 动画持续时间
                    label = "rotationAnimation"
                )
                // Because the key is Unit, the timer starts once when this control enters
                // composition and is not restarted on recomposition.
                LaunchedEffect(Unit) { vm.startTimer() }
                // This is the pair of the LaunchedEffect above. Leaving the page cancels the
                // timer, so it does not keep ticking after navigation.
                DisposableEffect(Unit) {
                    onDispose { vm.cancelTimer() }
                }
                // A tap calls onRefresh. The icon then turns over 250ms toward
                // uiState.refreshRotateState, so each new value of that field plays one spin.
                Box(modifier = Modifier
                    .height(46.dp)
                    .clickable { vm.onRefresh() }, contentAlignment = Alignment.Center) {
                    Image(painter = painterResource(R.drawable.ic_map_refresh), contentDescription = null, modifier = Modifier.graphicsLayer {
                        rotationZ = rotationState // 设置旋转角度
                    })
                    // Only a positive remainingTime is shown over the icon. Zero or a negative
                    // value leaves the text empty, and the icon appears alone.
                    Text(
                        text = if (uiState.remainingTime > 0) uiState.remainingTime.toString() else "",
                        color = fontSixColorLight,
                        fontSize = fontSize10
                    )
                }
            }
        }
        // The right-hand column is aligned to the top end and starts 225dp below the status bar,
        // so it sits lower than the left-hand controls, which start at 100dp.
        Column(modifier = Modifier
            .statusBarsPadding()
            .align(Alignment.TopEnd)
            .padding(top = 225.dp, end = marginSpace18)) {
            // 车辆位置
            ColBtn(stringResource(R.string.device), Modifier
                .width(48.dp)
                .clickable { vm.onDeviceAnimate() }, 56.dp, background = backgroundColorLight, fontSize = 10.sp,
                leftIconRes = R.drawable.ic_map_device_focus)
            Spacer(Modifier.height(marginSpace8))
            // 我的位置
            ColBtn(stringResource(R.string.home_menu_me), Modifier
                .width(48.dp)
                .clickable {
                    // Without the permission, the tap only launches the request and does not
                    // animate. The user has to tap again after granting it to reach
                    // vm.onMeAnimate.
                    if (reqGPSPermission.allPermissionsGranted) vm.onMeAnimate()
                    else reqGPSPermission.launchMultiplePermissionRequest()
                }, 56.dp, background = backgroundColorLight, fontSize = 10.sp,
                leftIconRes = R.drawable.ic_location_address)
        }
        // sheetDraggingY is the card's downward offset in pixels. Zero means fully open, and
        // larger values push the card further below the bottom edge. handleDrag changes it from
        // each drag delta.
        val sheetDraggingY = remember { mutableIntStateOf(0) }
        // animateIntAsState eases every change of the offset, so the jump to maxHeight when a drag
        // ends slides instead of popping.
        val draggingAnimation by animateIntAsState(sheetDraggingY.intValue, label = "PopupDraggingAnimation")
        Column(Modifier
            .align(Alignment.BottomCenter)
            .offset {
                // The lambda form of offset reads the animated value during placement. The card
                // moves without recomposing the column, and the track button row above the card
                // moves with it.
                IntOffset(0, draggingAnimation)
            }) {
            // 轨迹
            Row(
                Modifier.padding(
                    start = 18.dp, end = 18.dp, bottom = marginSpace10
                ), verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.weight(1f))
                // 轨迹
                RowTvImgBtn(stringResource(R.string.track), modifier = Modifier.size(72.dp, 38.dp),
                    color = MaterialTheme.colorScheme.onPrimary, fontSize = fontSize12,
                    padding = PaddingValues(0.dp), imgLeftResId = R.drawable.ic_track1, onClick = {
                        RouteUtils.navTo(navCtrl, "car_track")
                    })
            }
            // The collapsed offset is 225dp converted to pixels. For example, at 3 pixels per dp
            // it is 675 pixels.
            val maxHeight = dp2px(225.dp)
            // The draggable state only forwards raw deltas to handleDrag. Clamping and direction
            // rules live in that helper.
            val dragState = rememberDraggableState { delta ->
                handleDrag(sheetDraggingY, delta)
            }
            // 设备详情
            Column(Modifier
                .meShadow()
                .fillMaxWidth()
                .background(
                    backgroundColorLight,
                    RoundedCornerShape(topStart = bgCorner14, topEnd = bgCorner14, bottomEnd = 0.dp, bottomStart = 0.dp)
                )
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .draggable(state = dragState, orientation = Orientation.Vertical, onDragStopped = {
                    // 如果不是在收起状态则直接收起
                    handleDragStopped(sheetDraggingY, maxHeight) {
                        // When handleDragStopped runs this callback, the offset is set to
                        // maxHeight. That collapses the card, and 225dp of it slides out of view.
                        sheetDraggingY.intValue = maxHeight
                    }
                }), horizontalAlignment = Alignment.CenterHorizontally) {
                // 拖动条
                Box(Modifier
                    .fillMaxWidth()
                    .height(28.dp), Alignment.Center) {
                    // The 28dp box gives the drag handle a wider touch and visual strip than the
                    // divider alone.
                    ComDragDivider()
                }
                Row(verticalAlignment = Alignment.CenterVertically) { // 名称+状态
                    Column(Modifier.weight(1f)) {
                        // 名称
                        Text(
                            car.getNameLabel(), Modifier.padding(bottom = marginSpace5),
                            color = MaterialTheme.colorScheme.onPrimary, fontSize = fontSize18, overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // 状态
                            val stReal = car.realStatusColors
                            val realStatusStr = car.getRealStatusStr()
                            Text(realStatusStr, modifier = Modifier
                                .background(stReal.bgColor, RoundedCornerShape(tvCorner4))
                                .padding(horizontal = marginSpace4), color = stReal.fontColor, fontSize = fontSize12)
                            // The time of the status is shown next to the tag with a 3dp gap.
                            Text(car.realStatusTimeStr, modifier = Modifier.padding(start = marginSpace3), color = fontFourColorLight, fontSize = fontSize12)
                            // The mileage value sits between two spaces and only it takes
                            // primaryColor. The label before it and the unit after it keep the
                            // row's gray.
                            val strM = buildAnnotatedString {
                                append(stringResource(R.string.total_mileage))
                                withStyle(SpanStyle(primaryColor)) {
                                    append(" ${car.totalMileage.formatZero()} ")
                                }
                                append("km")
                            }
                            Text(strM, modifier = Modifier.padding(start = marginSpace10), color = fontFourColorLight, fontSize = fontSize12)
                        }
                    }
                    Spacer(modifier = Modifier.width(marginSpace5))
                    // The weighted column takes all remaining width, so a long name is cut with an
                    // ellipsis and never pushes the 42dp device picture off the row.
                    ComDevicePicView(car.devicePic, size = 42.dp)
                }
                Spacer(modifier = Modifier.height(marginSpace14))
                // 里程 方向 定位方式 定位模式
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(bgColorGray1, RoundedCornerShape(bgCorner8))
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The four cells share the width equally. fillMaxHeight gives each one the
                    // 56dp row height minus 12dp of vertical padding, which is 44dp.
                    CarMapItemSubView1("${car.dayTotalMileage.formatZero()}km", stringResource(R.string.today_mileage),Modifier
                        .weight(1f)
                        .fillMaxHeight())
                    // The vertical dividers are drawn at 10% alpha, so they read as faint
                    // separators between the cells.
                    WeDividerVertical(Modifier.alpha(0.1f), borderColorLight33)
                    CarMapItemSubView1(car.getDirectStr(), stringResource(R.string.location_direction),Modifier
                        .weight(1f)
                        .fillMaxHeight())
                    WeDividerVertical(Modifier.alpha(0.1f), borderColorLight33)
                    CarMapItemSubView1(car.getLocTypeStr(), stringResource(R.string.location_way),Modifier
                        .weight(1f)
                        .fillMaxHeight())
                    WeDividerVertical(Modifier.alpha(0.1f), borderColorLight33)
                    CarMapItemSubView1(car.workModeName, stringResource(R.string.location_model),Modifier
                        .weight(1f)
                        .fillMaxHeight())
                }
                Spacer(modifier = Modifier.height(marginSpace8))
                // Both time rows use the same icon. They differ only in the title and in which
                // bean time is shown.
                CarDetailLocTm(R.drawable.ic_location_time, stringResource(R.string.last_location_time), car.getLocTimeStr())
                Spacer(modifier = Modifier.height(marginSpace8))
                CarDetailLocTm(R.drawable.ic_location_time, stringResource(R.string.data_update_time), car.getSignalTimeStr())
                Spacer(modifier = Modifier.height(marginSpace12))
                // Both buttons take weight 1f, so they split the width equally around the 10dp
                // spacer.
                Row() {
                    // 轨迹画面
                    RowTvImgBtn(stringResource(R.string.track_focus), Modifier
                        .weight(1f)
                        .height(36.dp), Modifier.padding(start = 4.dp),
                        color = MaterialTheme.colorScheme.onPrimary, background = bgColorGray2, fontSize = fontSize15,
                        padding = PaddingValues(0.dp), imgLeftResId = R.drawable.ic_track_focus, onClick = {
                            RouteUtils.navTo(navCtrl, "car_focus")
                        })
                    Spacer(modifier = Modifier.width(marginSpace10))
                    // 导航
                    val navState = rememberActionSheetState()
                    // The list is remembered so it is built once. The index passed back by the
                    // action sheet follows this order: 0 for the first entry and 1 for the second.
                    val actions: List<ActionSheetItem> = remember {
                        listOf(ActionSheetItem("百度地图"), ActionSheetItem("高德地图"))
                    }
                    RowTvImgBtn(stringResource(R.string.navigation), Modifier
                        .weight(1f)
                        .height(36.dp), Modifier.padding(start = 4.dp),
                        color = MaterialTheme.colorScheme.onPrimary, background = MaterialTheme.colorScheme.primary,
                        fontSize = fontSize15, padding = PaddingValues(0.dp), imgLeftResId = R.drawable.ic_navigation1, onClick = {
                            navState.show(actions, "请选择地图") { index ->
                                val toLatLng = LatLng(car.lat, car.lon)
                                // The destination uses car.lat and car.lon as they are. An empty
                                // poiAddress is replaced by a fixed label, so the map app always
                                // gets a non-empty name.
                                navigateToLocation(context, index, toLatLng, car.poiAddress.ifEmpty { "目的地" })
                            }
                        })
                }
            }
        }
    }
}

/**
 * Car详情地图 车辆定位 点/点区域
 */
@Composable
fun CarDetailLocMap(
    vm: CarDetailLocVM, locationState: LocationTrackingContract.State, cameraPositionState: CameraPositionState,
    reqGPSPermission: MultiplePermissionsState, deviceBean: DeviceBean, isMapLoaded: Boolean
) {
    // The Box fills the screen so the map sits under all the controls drawn by CarDetailLocPage.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        MeBDMap(vm, cameraPositionState, locationState, reqGPSPermission) { // 覆盖
            // The icon state lives inside the map content. It starts as null, and once it is set
            // it is never cleared.
            val bdIcon = remember { mutableStateOf<BitmapDescriptor?>(null) }
            // 获取标记图
            val context = LocalContext.current
            // The first pass only loads the icon for the device picture. Setting the state causes
            // a recomposition, and that later pass can take the branch below. A later devicePic
            // change does not reload the icon.
            if (bdIcon.value == null) {
                bdIcon.value = SmoothMoveRepository.getPointOverLayMarker(context, deviceBean.devicePic)
            } else if (isMapLoaded) {
                // toLatLngBD is recomputed on every recomposition, and it feeds both the marker's
                // initial position and the effect key below.
                val position = deviceBean.toLatLngBD()
                // rememberMarkerState uses its position argument only the first time. Without the
                // LaunchedEffect below, the marker would stay at the first position it was given.
                val markerState = rememberMarkerState(position = position)
                // 加载Marker
                MarkerInfoWindow(
                    markerState,
                    anchor = Offset(0.5f, 0.5f), infoWindowYOffset = -dp2px(35.dp),
                    icon = bdIcon.value!!
                ) { marker ->
                    marker.markerInfo(deviceBean)
                }
                // 位置变化时同步Marker
                LaunchedEffect(key1 = position) {
                    // The effect restarts only when the converted position changes, so the marker
                    // moves exactly when the device moves.
                    markerState.position = position
                }
            }
        }
    }
}

/**
 * Plays a three-stop camera tour with fixed pauses, wrapped in setMoveEnd(false) and
 * setMoveEnd(true). With centerTag 0 (device) it goes car, user, car and ends on the car. Otherwise it goes user,
 * car, user and ends on the user. The pauses add 250 + 600 = 850 ms on top of the animation time.
 */
private suspend fun mapAnimate(
    comEffect: MapVM.MapComEffect.MapAnimate, cameraPositionState: CameraPositionState,
    uiState: CarDetailLocState, locationState: LocationTrackingContract.State, sharedDeviceState: SharedDeviceState
) = cameraPositionState.run {
    // The branches are checked in order. With centerTag 0 the tour runs even if the map has not
    // loaded. Any other centerTag value does nothing.
    when { // 判断缩放的对象 animate-Me to Car
        uiState.centerTag == 0 -> { //传递更改移动状态
            setMoveEnd(false)
            // The first target is the device, and the view model passes the shared device bean for
            // it.
            onAnimateTo(target = BDMapUtils.toLatLngOrZero(sharedDeviceState.bean)) //定义最终位置
            delay(250)
            // A null user location falls back to LatLngZero.latLngZero, so the middle stop still
            // has a target.
            onAnimateTo(target = locationState.latLng ?: com.fenvilor.xiaomionline.utils.LatLngZero.latLngZero) //定义最终位置
            delay(600)
            onAnimateTo(target = BDMapUtils.toLatLngOrZero(sharedDeviceState.bean)) //定义最终位置
            // There is no try or finally block. If the coroutine is canceled during a delay,
            // setMoveEnd(true) is not reached.
            setMoveEnd(true)
        }

        // When centerTag is 1 (user) and the map has not loaded, nothing moves and setMoveEnd is never
        // called.
        uiState.centerTag == 1 && uiState.isMapLoaded -> {
            //传递更改移动状态
            setMoveEnd(false)
            // This tour is the reverse of the one above: it starts on the user and ends on the
            // user. The same fallback applies if latLng is null.
            onAnimateTo(target = locationState.latLng ?: com.fenvilor.xiaomionline.utils.LatLngZero.latLngZero) //定义最终位置
            delay(250)
            onAnimateTo(target = BDMapUtils.toLatLngOrZero(sharedDeviceState.bean)) //定义最终位置
            // The 600ms pause after the device stop matches the other branch, so both tours add
            // the same 850ms.
            delay(600)
            onAnimateTo(target = locationState.latLng ?: com.fenvilor.xiaomionline.utils.LatLngZero.latLngZero) //定义最终位置
            setMoveEnd(true)
        }

        else -> {}
    }
}

@Composable
private fun electricityIcon(elecIconStr: ItemIconStr, car: DeviceBean) {
    // CarDetailLocBatteryContent returns a composable lambda, and the trailing parentheses call it
    // here, inside composition.
    CarDetailLocBatteryContent(elecIconStr, car)()
}

@Composable
private fun Marker.markerInfo(car: DeviceBean) {
    // The extension passes its own Marker receiver to the lambda returned by
    // CarDetailLocMarkerContent, so the info window content can use the marker that was tapped.
    CarDetailLocMarkerContent(car)(this)
}

/**
 * A time row of the device card: icon, title, then the time at the end of the row.
 */
@Composable
fun CarDetailLocTm(@DrawableRes icon: Int, title: String, locTmStr: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(icon), contentDescription = null)
        // The weighted title takes the free space. A long title is squeezed and the time text at
        // the end of the row keeps its full width.
        Text(
            title, Modifier
                .weight(1f)
                .padding(start = marginSpace4), color = fontFourColorLight, fontSize = fontSize12
        )
        // The time uses the onPrimary color, so it stands out from the gray title.
        Text(locTmStr, color = MaterialTheme.colorScheme.onPrimary, fontSize = fontSize12)
    }
}
