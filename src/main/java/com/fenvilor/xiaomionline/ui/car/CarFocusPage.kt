/*
 * Shows a full-screen tracking page focused on one device. It draws a map with the device marker
 * and a red line from the device to the user's own location. Over the map sit a top bar with
 * signal, satellite and battery readouts, a map-type switch, buttons that pan to the device or to
 * the user, and a bottom card with status, direction, positioning method, work mode and two
 * timestamps. CarFocusPage collects three state flows from CarFocusVM and passes the device bean
 * and tracking state down to CarFocusMap and FocusInfoView. Camera moves go one way: the view
 * model emits a MapLatLngAnimate effect, and the registered effect block runs
 * CarFocusAnimateEffect against the shared CameraPositionState. The GPS permission state is
 * created once here and shared by the map and the "me" button.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.baidu.mapapi.map.BitmapDescriptor
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.renmerix.map.baidu_compose.overlay.MarkerInfoWindow
import com.renmerix.map.baidu_compose.overlay.Polyline
import com.renmerix.map.baidu_compose.overlay.rememberMarkerState
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.getSatelliteIconStr
import com.fenvilor.xiaomionline.data.bean.getSignalIconStr
import com.fenvilor.xiaomionline.data.bean.getElectricityIconStr
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.data.bean.realStatusColors
import com.fenvilor.xiaomionline.data.bean.getRealStatusStr
import com.fenvilor.xiaomionline.data.bean.realStatusTimeStr
import com.fenvilor.xiaomionline.data.bean.getDirectStr
import com.fenvilor.xiaomionline.data.bean.getLocTypeStr
import com.fenvilor.xiaomionline.data.bean.getLocTimeStr
import com.fenvilor.xiaomionline.data.bean.getSignalTimeStr
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.map.contract.LocationTrackingContract
import com.fenvilor.xiaomionline.map.repo.SmoothMoveRepository
import com.fenvilor.xiaomionline.ui.BaseRegisterComEffect
import com.fenvilor.xiaomionline.ui.ComBackBtnOne
import com.fenvilor.xiaomionline.ui.map.CarMapItemSubView1
import com.fenvilor.xiaomionline.ui.map.MeBDMap
import com.fenvilor.xiaomionline.ui.map.requestGpsPermission
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ComDevicePicView
import com.fenvilor.xiaomionline.ui.widget.MeImgBtn
import com.fenvilor.xiaomionline.ui.widget.RowTvGifBtn
import com.fenvilor.xiaomionline.ui.widget.RowTvImgBtn
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.viewmodel.CarFocusVM
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.MapVM

import top.briretia.weui.core.ui.components.divider.WeDividerVertical
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgCorner14
import top.briretia.weui.core.ui.theme.bgCorner8
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.borderColorLight33
import top.briretia.weui.core.ui.theme.dp2px
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize18
import top.briretia.weui.core.ui.theme.marginSpace10
import top.briretia.weui.core.ui.theme.marginSpace14
import top.briretia.weui.core.ui.theme.marginSpace18
import top.briretia.weui.core.ui.theme.marginSpace3
import top.briretia.weui.core.ui.theme.marginSpace4
import top.briretia.weui.core.ui.theme.marginSpace5
import top.briretia.weui.core.ui.theme.marginSpace8
import top.briretia.weui.core.ui.theme.marginSpace9
import top.briretia.weui.core.ui.theme.tvCorner4

/**
 * Entry composable for the page; by default the view model comes from Hilt, scoped to the current
 * navigation back stack entry, so it outlives recompositions of this screen.
 */
@ExperimentalMaterial3Api
@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
fun CarFocusPage(navCtrl: NavController, vm: CarFocusVM = hiltViewModel()) {
    // Box draws its children in order, so the map comes first and every later row, column and card
    // is layered on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        val uiState by vm.uiState.collectAsState()
        // Every new bean from the shared device state recomposes the top bar, the marker and the
        // info card together, because all three read the same bean value.
        val deviceState by vm.sharedDeviceState.collectAsState()   // 共享设备状态
        val locationTrackingState by vm.locationTrackingVM.uiState.collectAsState() // 定位

        val bean = deviceState.bean

        // Saved with CameraPositionState.Saver, so the camera survives configuration changes; the
        // same instance is captured by the effect block and handed to the map, so an animation
        // moves the map the user is looking at.
        val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState()
        }
        // 当pageVM收到地图移动动画效果时执行
        val comEffectBlock: (ComEffect) -> Unit = remember(vm, cameraPositionState) {
            { comEffect: ComEffect ->
                when (comEffect) {
                    is MapVM.MapComEffect.MapLatLngAnimate -> {
                        // The effect block runs outside composition, so the camera work is started
                        // through the tracking view model's asyncLaunch; remember keyed on vm and
                        // cameraPositionState keeps one lambda across recompositions, and any
                        // effect other than MapLatLngAnimate falls into the empty else branch
                        // here.
                        vm.locationTrackingVM.asyncLaunch {
                            CarFocusAnimateEffect(comEffect, cameraPositionState).invoke()
                        }
                    }

                    else -> {}
                }
            }
        }
        // comEffectBlock goes in as effectExtra, which is how map-animation effects from the view
        // model reach the camera state captured above.
        BaseRegisterComEffect(
            navCtrl = navCtrl,
            viewModel = vm,
            effectExtra = comEffectBlock
        )

        // 请求定位权限
        val permissionList = requestGpsPermission(mapVM = vm)

        // 地图
        CarFocusMap(
            mapVM = vm,
            locationTrackingState = locationTrackingState,
            cameraPositionState = cameraPositionState,
            reqGPSPermission = permissionList,
            deviceBean = bean,
            isMapLoaded = uiState.isMapLoaded
        )

        // 返回，电池电量
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = marginSpace18, top = marginSpace10, end = marginSpace18),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            ComBackBtnOne(navCtrl = navCtrl)
            // The weighted spacer takes all free width, pushing the three indicators to the right
            // end of the bar after the back button.
            Spacer(modifier = Modifier.weight(1f))
            // Each getter returns an item with text and icon, and let passes it straight into the
            // button; signal and satellite use it as is.
            bean.getSignalIconStr().let {
                RowTvImgBtn(text = it.text, imgLeftResId = it.icon)
            }
            Spacer(modifier = Modifier.width(marginSpace9))
            bean.getSatelliteIconStr().let {
                RowTvImgBtn(text = it.text, imgLeftResId = it.icon)
            }
            Spacer(modifier = Modifier.width(marginSpace9))
            bean.getElectricityIconStr().let {
                // The battery item also fills the leadingIcon slot with CarFocusBatteryItem, built
                // from the same item and bean and invoked inside the slot.
                RowTvImgBtn(text = it.text, imgLeftResId = it.icon, leadingIcon = {
                    CarFocusBatteryItem(electricityIdItem = it, bean = bean).invoke()
                })
            }
        }

        // 切换地图
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = marginSpace18, top = 100.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A tap only asks the tracking view model to change the map type; the page keeps no
            // map-type state of its own.
            MeImgBtn(
                modifier = Modifier
                    .size(48.dp)
                    .clickable { vm.locationTrackingVM.updateMapType() },
                iconRes = R.drawable.ic_map_type
            )
        }

        // 跟踪信息
        RowTvGifBtn(
            text = stringResource(id = R.string.track_focusing),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = marginSpace18, bottom = 260.dp)
                .height(38.dp),
            background = fontColorLight,
            leftImage = R.drawable.ic_track_anim1,
            leftImageModifier = Modifier.padding(end = 6.dp),
            padding = PaddingValues(horizontal = 9.dp)
        )

        // Uses the same 260.dp bottom padding as the tracking label, so the label at bottom-start
        // and this column at bottom-end line up at one height.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = marginSpace18, bottom = 260.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // vehicle
            ColBtn(
                text = stringResource(id = R.string.device),
                modifier = Modifier
                    .width(48.dp)
                    .clickable {
                        // Panning to the device needs no permission, so it calls the view model
                        // directly.
                        vm.onDeviceAnimate()
                    },
                height = 56.dp,
                background = backgroundColorLight,
                fontSize = 10.sp,
                leftIconRes = R.drawable.ic_map_device_focus
            )
            Spacer(
                modifier = Modifier
                    .height(marginSpace8)
            )
            // me
            ColBtn(
                text = stringResource(id = R.string.home_menu_me),
                modifier = Modifier
                    .width(48.dp)
                    .clickable {
                        // Panning to "me" needs the user's own location, so it runs only when
                        // every requested permission is granted; otherwise the tap only opens the
                        // permission request, and the user must tap again after granting.
                        if (permissionList.allPermissionsGranted) {
                            vm.onMeAnimate()
                        } else {
                            permissionList.launchMultiplePermissionRequest() // 检查权限
                        }
                    },
                height = 56.dp,
                background = backgroundColorLight,
                fontSize = 10.sp,
                leftIconRes = R.drawable.ic_location_address
            )

        }

        // 定位信息:地图上
        FocusInfoView(vm = vm, bean = bean)


    }

}

/**
 * Wraps the shared map and adds the device overlays; nothing device-related is drawn until the
 * marker icon has been loaded and the map reports it is loaded.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CarFocusMap(
    mapVM: CarFocusVM,
    locationTrackingState: LocationTrackingContract.State,
    cameraPositionState: CameraPositionState,
    reqGPSPermission: MultiplePermissionsState,
    deviceBean: DeviceBean,
    isMapLoaded: Boolean
) {
    Box(modifier = Modifier.fillMaxSize()) {
        MeBDMap(
            mapVM = mapVM,
            cameraPositionState = cameraPositionState,
            locationTrackingState = locationTrackingState,
            reqGPSPermission = reqGPSPermission,
            content = {
                // 获取本地图标
                val context = LocalContext.current
                var overlayBitmap: BitmapDescriptor? by remember {
                    // Remembered without a key, so after a bitmap is stored it is not loaded
                    // again, even if deviceBean.devicePic changes later.
                    mutableStateOf(null)
                }
                if (overlayBitmap == null) {
                    // Loaded during composition; writing the state triggers a recomposition that
                    // takes the else branch, and while the call returns null it is attempted again
                    // on each composition.
                    overlayBitmap = SmoothMoveRepository.getPointOverLayMarker(context, deviceBean.devicePic)
                } else {
                    // 只有地图加载完毕后，才显示Marker
                    if (isMapLoaded) {
                        // The device coordinate is turned into the map's LatLng type once and
                        // reused for the line, the marker and the effect key; the 3.dp red line
                        // joins it to the tracking state's locationLatLng.
                        val deviceLatLngBD = deviceBean.toLatLngBD()
                        // 连线定位点和当前设备位置
                        Polyline(
                            points = listOf(deviceLatLngBD, locationTrackingState.locationLatLng),
                            width = dp2px(3.dp),
                            color = Color(0xFFE51F1F),
                            clickable = false
                        )
                        // The marker state is created only in this loaded branch; anchor (0.5,
                        // 0.5) centres the icon on the point, and the info window is lifted 35.dp
                        // (converted to pixels) above it.
                        val deviceMarkerState = rememberMarkerState(position = deviceLatLngBD)
                        // 显示maker
                        MarkerInfoWindow(
                            state = deviceMarkerState,
                            anchor = Offset(0.5f, 0.5f),
                            infoWindowYOffset = -dp2px(35.dp),
                            icon = overlayBitmap!!,
                            content = {
                                CarFocusMapMarkerWindow(deviceBean)(it)
                            }
                        )
                        // 设置设备位置
                        LaunchedEffect(deviceLatLngBD) {
                            // Keyed on deviceLatLngBD, so each new device coordinate cancels the
                            // previous run and passes the new point and the marker state to
                            // CarFocusMarkerUpdate.
                            CarFocusMarkerUpdate(deviceMarkerState, deviceLatLngBD)()
                        }
                    }
                }
            }
        )
    }
}

/**
 * 定位信息:地图上
 * @receiver BoxScope
 * @param vm CarFocusVM
 * @param bean DeviceBean
 */
@Composable
private fun BoxScope.FocusInfoView(
    vm: CarFocusVM,
    bean: DeviceBean,
) {
    // Modifier order matters: the first padding gives an outer margin of 11/16 dp, then come the
    // shadow, full width and rounded background, and the last padding insets the content by 20/16
    // dp inside that background.
    Column(
        modifier = Modifier
            .padding(horizontal = 11.dp, vertical = 16.dp)
            .align(Alignment.BottomCenter)
            .meShadow()
            .fillMaxWidth()
            .background(
                backgroundColorLight,
                RoundedCornerShape(bgCorner14)
            )
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In the header, the weighted name/status column takes the remaining width, so the 42.dp
        // device picture always stays at the right edge.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Kept to one line with an ellipsis, so a long name cannot push the status row
                // down.
                Text(
                    text = bean.getNameLabel(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize18,
                    modifier = Modifier.padding(bottom = marginSpace5),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // realStatusColors supplies both the text colour and the chip background, so
                    // the status label and its chip always share one colour pair.
                    bean.realStatusColors.let {
                        Text(
                            text = bean.getRealStatusStr(),
                            color = it.fontColor,
                            fontSize = fontSize12,
                            modifier = Modifier
                                .background(it.bgColor, RoundedCornerShape(tvCorner4))
                                .padding(horizontal = marginSpace4)
                        )
                    }
                    // Shows the status time right after the chip, offset by a small start padding.
                    Text(
                        text = bean.realStatusTimeStr,
                        color = fontFourColorLight,
                        fontSize = fontSize12,
                        modifier = Modifier.padding(start = marginSpace3)
                    )
                }
            }
            Spacer(modifier = Modifier.width(marginSpace5))
            // 设备图片
            ComDevicePicView(model = bean.devicePic, size = 42.dp)
        }
        Spacer(
            modifier = Modifier
                .height(marginSpace14)
        )
        /**
         * 信息
         */
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(
                    bgColorGray1,
                    RoundedCornerShape(bgCorner8)
                )
                .padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Three equal-weight cells (direction, positioning method and work mode) share the
            // 56.dp strip; each fills its height so the dividers between them span the full strip.
            CarMapItemSubView1(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                text = bean.getDirectStr(),
                subText = stringResource(id = R.string.location_direction)
            )
            // The divider is drawn at 10% alpha, so it shows only as a faint separator.
            WeDividerVertical(
                modifier = Modifier.alpha(0.1f),
                color = borderColorLight33
            )
            CarMapItemSubView1(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                text = bean.getLocTypeStr(),
                subText = stringResource(id = R.string.location_way)
            )
            WeDividerVertical(
                modifier = Modifier.alpha(0.1f),
                color = borderColorLight33
            )
            CarMapItemSubView1(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                text = bean.workModeName,
                subText = stringResource(id = R.string.location_model)
            )
        }
        // The two time rows use the same icon; last location time comes from getLocTimeStr and
        // data update time from getSignalTimeStr, each shown through CarDetailLocTm.
        Spacer(
            modifier = Modifier
                .height(marginSpace8)
        )
        // 最后定位时间
        CarDetailLocTm(
            icon = R.drawable.ic_location_time,
            title = stringResource(id = R.string.last_location_time),
            locTmStr = bean.getLocTimeStr()
        )
        Spacer(
            modifier = Modifier
                .height(marginSpace8)
        )
        // 数据更新时间
        CarDetailLocTm(
            icon = R.drawable.ic_location_time,
            title = stringResource(id = R.string.data_update_time),
            locTmStr = bean.getSignalTimeStr()
        )
    }


}
