/*
 * Builds the Compose screen for adding a circular fence on a Baidu map, with a bottom panel for
 * the fence name, radius and alarm type. The camera target is the fence centre: FenceAddMap draws
 * the circle at the centre of the map canvas, and Save passes cameraPositionState.position.latLng
 * to the VM. FenceAddVM supplies the fence bean through uiState and the device bean through
 * sharedDeviceState. Taps call VM methods such as onChangeRadius, onChangeInOut and
 * onChangeFenceName, and the new state flows back into the panel and the map. When the camera
 * stops moving, the VM gets a POI query for the new centre, and each radius change starts a zoom
 * animation chosen for that radius.
 */
package com.fenvilor.xiaomionline.ui.car

import android.annotation.SuppressLint
import android.graphics.Paint
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.google.accompanist.permissions.MultiplePermissionsState
import com.renmerix.map.baidu_compose.overlay.Marker
import com.renmerix.map.baidu_compose.overlay.rememberMarkerState
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.map.MeMapUtils
import com.fenvilor.xiaomionline.map.repo.SmoothMoveRepository
import com.fenvilor.xiaomionline.ui.BaseRegisterComEffect
import com.fenvilor.xiaomionline.ui.ComNavBarTow
import com.fenvilor.xiaomionline.ui.map.MeBDMap
import com.fenvilor.xiaomionline.ui.map.requestGpsPermission
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ComInputDlg1
import com.fenvilor.xiaomionline.ui.widget.ComSelBtnOne
import com.fenvilor.xiaomionline.ui.widget.MeImgBtn
import com.fenvilor.xiaomionline.ui.widget.MeInput
import com.fenvilor.xiaomionline.ui.widget.RowTvImgBtn
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.FenceAddState
import com.fenvilor.xiaomionline.viewmodel.FenceAddVM
import com.fenvilor.xiaomionline.viewmodel.MapVM

import kotlin.math.roundToInt

import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.slider.MeSlider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgColorGray2
import top.briretia.weui.core.ui.theme.bgColorYellow2
import top.briretia.weui.core.ui.theme.bgCorner10
import top.briretia.weui.core.ui.theme.bgCorner14
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.dp2px
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize16
import top.briretia.weui.core.ui.theme.fontSize18
import top.briretia.weui.core.ui.theme.marginSpace10
import top.briretia.weui.core.ui.theme.marginSpace16
import top.briretia.weui.core.ui.theme.marginSpace18
import top.briretia.weui.core.ui.theme.marginSpace8
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.ui.theme.primaryColor26
import top.briretia.weui.core.ui.theme.sp2px
import top.briretia.weui.core.utils.format

@SuppressLint("UseOfNonLambdaOffsetOverload")
@Composable
fun FenceAddPage(navCtrl: NavController, vm: FenceAddVM = hiltViewModel()) {
    // Both the State object and its delegated value are kept. The delegate drives recomposition of
    // this screen, and the holder itself is passed to the animation coroutine below.
    val viewStateHolder = vm.uiState.collectAsState()
    val viewState by viewStateHolder

    // The device bean from this shared state places, rotates and picks the icon for the car marker
    // in FenceAddMap.
    val deviceSharedViewState by vm.sharedDeviceState.collectAsState()


    val viewStateBean = viewState.bean
    val deviceBean = deviceSharedViewState.bean


    // The Saver keeps the camera across configuration changes and saved-state restoration, so the
    // chosen fence centre survives them.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState()

    }



    // Only MapAnimate effects are handled here; all other effects are ignored by this callback.
    // animateFenceAddMap reads the state holder when it runs, so it sees the current centre.
    val onComEffect: (ComEffect) -> Unit = { event ->
        if (event is MapVM.MapComEffect.MapAnimate) {
            // The animation runs inside the block given to the location-tracking VM's asyncLaunch,
            // not directly in this callback.
            vm.locationTrackingVM.asyncLaunch {
                animateFenceAddMap(event, cameraPositionState, viewStateHolder)
            }
        }

    }

    // Registers this VM's common effects for the screen, and passes onComEffect as the extra
    // handler for effects.
    BaseRegisterComEffect(
        navCtrl = navCtrl,
        viewModel = vm,
        effectExtra = onComEffect

    )

    // 获取权限
    val reqGPSPermission = requestGpsPermission(vm)

    // Children of this Box are stacked in order: map, nav bar, map-type button, locate buttons,
    // bottom panel. Later children draw on top of earlier ones.
    Box(Modifier.fillMaxSize()) {
        // The 330dp bottom inset makes the map's own centre, where the circle is drawn and whose
        // coordinate is saved, lie above the bottom panel instead of under it.
        Box(
            Modifier
                .padding(bottom = 330.dp)//导致屏幕中心位置跟随bottomSheet向上偏移
                .fillMaxSize()
        ) {
            // FenceAddMap fills this inset box, so its Canvas centre is the same point as the
            // camera target.
            FenceAddMap(vm, viewState, cameraPositionState, reqGPSPermission, deviceBean)

        }
        // The title shows the fence name as it is, so an empty name leaves the title blank here.
        ComNavBarTow(navCtrl) {
            Text(
                text = viewStateBean.fenceName,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = fontSize18,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Builds FenceAddNavAction from the current bean, the VM and the nav controller, then
            // invokes it inside the nav bar's content scope.
            with(FenceAddNavAction(viewStateBean, vm, navCtrl)) { invoke() }
        }
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = marginSpace18, top = 100.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 地图模式修改
            MeImgBtn(
                R.drawable.ic_map_type,
                modifier = Modifier
                    .size(48.dp)
                    .clickable {
                        // The map type lives in the location-tracking VM. FenceAddMap collects
                        // that VM's uiState and hands it to MeBDMap.
                        vm.locationTrackingVM.updateMapType()
                    }
            )

        }
        // Right-hand column of locate buttons, placed 225dp below the status bar.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .align(Alignment.TopEnd)
                .padding(top = 225.dp, end = marginSpace18),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 车辆定位
            ColBtn(
                text = stringResource(id = R.string.device),
                modifier = Modifier.width(48.dp),
                height = 56.dp,
                fontSize = 10.sp,
                background = backgroundColorLight,
                leftIconRes = R.drawable.ic_map_device_focus,
                onClick = {
                    vm.onDeviceAnimate()
                },
            )
            Spacer(
                modifier = Modifier
                    .height(marginSpace8)
            )
            // “我的位置”
            ColBtn(
                text = stringResource(id = R.string.home_menu_me),
                modifier = Modifier.width(48.dp),
                height = 56.dp,
                fontSize = 10.sp,
                background = backgroundColorLight,
                leftIconRes = R.drawable.ic_location_address,
                onClick = {
                    // 获取定位权限
                    if (reqGPSPermission.allPermissionsGranted) {
                        // Only with every GPS permission granted does the VM get the request to
                        // animate to the user's location. Otherwise this click only launches the
                        // permission request and never calls onMeAnimate.
                        vm.onMeAnimate()

                    } else {
                        reqGPSPermission.launchMultiplePermissionRequest()
                    }
                },
            )
        }

        // Bottom block: a search bar above the edit panel, both aligned to the bottom of the
        // screen.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start        ) {
            // 中心位置
            Row(
                modifier = Modifier
                    .padding(start = 18.dp, end = 18.dp)
                    .meShadow()
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(
                        color = backgroundColorLight,
                        shape = RoundedCornerShape(bgCorner10)
                    )
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Decorative location icon; it has no content description and no click handler.
                Image(
                    painterResource(id = R.drawable.ic_location_not_exact),
                    contentDescription = null,
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.primary,
                            RoundedCornerShape(btnCorner8)
                        )
                        .padding(6.dp)

                )


                // The value is fixed empty and edits are dropped. This field only serves as a tap
                // target that opens the search page: disabled, it leaves every tap to clickable.
                MeInput(
                    "",
                    onValueChange = {

                    },
                    enabled = false,
                    placeholderText = stringResource(id = R.string.custom_fence_center_location),
                    leadingIcon = {},
                    trailingIcon = {},
                    height = 30.dp,
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                    inputPadding = PaddingValues(horizontal = 4.dp),
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .weight(1f)
                        .clickable {
                            // The whole search bar area hands navigation to the VM's search page.
                            vm.onSearchPage(navCtrl)
                        }
                )
            }
            // 搜索：围栏center
            Spacer(
                modifier = Modifier
                    .height(10.dp)
            )

            // Edit panel with rounded top corners only, so it meets the screen bottom flush.
            Column(
                modifier = Modifier
                    .meShadow()
                    .fillMaxWidth()
                    .background(
                        color = backgroundColorLight,
                        shape = RoundedCornerShape(
                            topStart = bgCorner14,
                            topEnd = bgCorner14,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
                    .padding(start = 16.dp, end = 16.dp, top = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.height(38.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Draft text for the rename dialog. It is plain remember, not saveable. Every
                    // close path resets it to "", and each open seeds it with the current name.
                    val sInputValue = remember { mutableStateOf<String>("") }

                    // The dialog's visibility is VM state. The callbacks cap the draft length,
                    // commit it on OK, or just clear it and hide the dialog.
                    ComInputDlg1(
                        viewState.modifyFenceNameDlgVisible,
                        stringResource(id = R.string.modify_fence_name),
                        stringResource(id = R.string.please_input_fence_name),
                        sInputValue.value,
                        onValueChange = { input ->
                            if (input.length <= 30) {
                                // Any input longer than 30 characters is rejected as a whole, not
                                // truncated. For example, pasting 5 characters into a 28-character
                                // draft leaves the draft at 28.
                                sInputValue.value = input
                            }

                        },
                        onOk = {

                            vm.onChangeFenceName(sInputValue.value)
                            // 隐藏：修改围栏名称
                            sInputValue.value = ""
                            vm.updateModifyFenceNameDlgVisible(false)
                        },
                        onCancel = {
                            // 隐藏：修改围栏名称
                            sInputValue.value = ""
                            vm.updateModifyFenceNameDlgVisible(false)
                        }) {
                        // 隐藏：修改围栏名称
                        sInputValue.value = ""
                        // The trailing lambda behaves exactly like onCancel: it clears the draft
                        // and hides the dialog without changing the name.
                        vm.updateModifyFenceNameDlgVisible(false)


                    }

                    // 维护围栏名称
                    Text(
                        text = if (viewStateBean.fenceName.isEmpty()) stringResource(id = R.string.input_fence_name) else viewStateBean.fenceName,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = fontSize18,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .sizeIn(maxWidth = 250.dp)
                            .clickable {
                                // 修改围栏名称
                                sInputValue.value = viewStateBean.fenceName

                                // The draft is seeded before the dialog is shown, so the dialog
                                // opens holding the current name for editing.
                                vm.updateModifyFenceNameDlgVisible(true)
                            }
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_device_edit),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .clickable {
                                // 修改围栏名称
                                sInputValue.value = viewStateBean.fenceName

                                // Same entry point as tapping the name text: seed the draft, then
                                // show the dialog.
                                vm.updateModifyFenceNameDlgVisible(true)
                            }
                    )
                    // The weighted spacer pushes the Reset text, which calls vm.onReset, to the
                    // right edge of the row.
                    Spacer(
                        Modifier
                            .weight(1f)
                    )
                    // 重置
                    Text(
                        stringResource(id = R.string.reset),
                        color = fontSecondaryColorLight,
                        fontSize = fontSize15,
                        modifier = Modifier.clickable {
                            // 重置
                            vm.onReset()

                        }
                    )


                }
                WeDivider()
                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                )

                // 半径选择
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // Presets are label/value pairs stored as Array<Any>. The value is compared to
                    // shapeScope with equals, and cast back with as Int on click. A radius set by
                    // the slider between presets, such as 750, highlights no preset.
                    listOf(
                        arrayOf("100米", 100),
                        arrayOf("500米", 500),
                        arrayOf("1000米", 1000),
                        arrayOf("2000米", 2000),
                        arrayOf("5000米", 5000),

                        ).forEach {
                        // it[1] is a boxed Int, so equality with shapeScope compares values. Only
                        // an exact match marks the button selected and shows its corner mark.
                        val selected = it[1] == viewStateBean.shapeScope
                        // weight(1f) gives each of the five preset buttons an equal share of the
                        // row width.
                        ComSelBtnOne(
                            Modifier
                                .weight(1f)
                                .height(33.dp), it[0].toString(),
                            if (selected) bgColorYellow2 else bgColorGray1,
                            textSize = fontSize12,
                            contentPadding = PaddingValues(0.dp),
                            cornerRadius = 4.dp,
                            showCornerMark = selected,
                            onClick = {
                                vm.onChangeRadius(it[1] as Int)
                            })

                    }

                }
                Spacer(
                    modifier = Modifier
                        .height(marginSpace8)
                )
                // 半径滑块
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The end labels only restate the slider's valueRange of 50 to 5000; they are
                    // not tied to it in code.
                    Text(
                        "50",
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = fontSize16,
                    )
                    // The slider emits floats, and roundToInt turns them into whole metres before
                    // onChangeRadius. For example, 123.6 becomes 124. The thumb reads back
                    // shapeScope, so the VM's stored value is what the slider shows.
                    MeSlider(
                        value = viewStateBean.shapeScope.toFloat(),
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        height = 56.dp,
                        valueRange = 50f..5000f,
                        thumbSize = 20.dp,
                        bgColor = backgroundColorLight,
                        onValueChange = {
                            vm.onChangeRadius(it.roundToInt())

                        },
                        pattern = { value ->
                            "${format(value, 0)}米" },
                    )
                    Text(
                        "5000",
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = fontSize16,

                        )
                }
                // 围栏中心
                // 地址
                CarDetailLocTm(
                    R.drawable.ic_location_address,
                    stringResource(id = R.string.fence_center), viewStateBean.address
                )
                // The fence-centre row above shows the bean's address, labelled as the fence
                // centre.
                Spacer(
                    modifier = Modifier
                        .height(marginSpace8)
                )

                // Alarm setting row: the label takes the remaining width and the two toggle
                // buttons sit at the right.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(id = R.string.in_out_alarm_setting),
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = fontSize15,

                        )
                    // Alarm options use the same label/value pattern: 1 for entering the fence and
                    // 2 for leaving it. An inOut value other than 1 or 2 highlights neither
                    // button.
                    listOf(
                        arrayOf(stringResource(id = R.string.fence_in), 1),
                        arrayOf(stringResource(id = R.string.fence_out), 2),


                        ).forEach {
                        // Selection is an exact equals match between the option's value and the
                        // bean's inOut.
                        val selected = it[1] == viewStateBean.inOut
                        ComSelBtnOne(
                            Modifier
                                .padding(start = 12.dp)
                                .width(58.dp)
                                .height(33.dp), it[0].toString(),
                            if (selected) bgColorYellow2 else bgColorGray1,
                            textSize = fontSize12,
                            contentPadding = PaddingValues(0.dp),
                            cornerRadius = 4.dp,
                            showCornerMark = selected,
                            onClick = {
                                vm.onChangeInOut(it[1] as Int)
                            })

                    }
                }
                Spacer(
                    modifier = Modifier
                        .height(marginSpace16)
                )
                // 取消 / 保存
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only pops the back stack. The VM is not told, so no fence is added.
                    RowTvImgBtn(
                        stringResource(id = R.string.cancel),
                        Modifier
                            .weight(1f)
                            .height(36.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        background = bgColorGray2,
                        fontSize = fontSize15,
                        padding = PaddingValues(0.dp),
                        onClick = {
                            navCtrl.navigateUp()
                        },
                    )
                    Spacer(
                        modifier = Modifier
                            .width(marginSpace10)
                    )
                    // Save hands the VM the camera's current target as the fence centre, that is,
                    // the point under the circle's centre at the moment of the tap.
                    RowTvImgBtn(
                        stringResource(id = R.string.save),
                        Modifier
                            .weight(1f)
                            .height(36.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        background = MaterialTheme.colorScheme.primary,
                        fontSize = fontSize15,
                        padding = PaddingValues(0.dp),
                        onClick = {
                            vm.onAddFence(navCtrl, cameraPositionState.position.latLng)
                        },
                    )
                }
                // Bottom spacer that keeps the buttons clear of the screen's lower edge.
                Spacer(
                    modifier = Modifier
                        .height(34.dp)
                )

            }
        }

    }
}

/**
 * 围栏地图：设备标记、按半径缩放，并在屏幕中心绘制围栏圆圈
 */
@Composable
fun FenceAddMap(
    mapVM: FenceAddVM,
    viewState: FenceAddState,
    cameraPositionState: CameraPositionState,
    reqGPSPermission: MultiplePermissionsState,
    deviceBean: DeviceBean
) {
    // The car marker state is remembered once. The effect below moves it whenever the device
    // coordinate changes.
    val carMarkState = rememberMarkerState()


    // The device bean is converted to a Baidu LatLng on each composition. Because the effect is
    // keyed on that value, the marker position is rewritten only when the coordinate differs by
    // equals.
    val lagLng = deviceBean.toLatLngBD()
    LaunchedEffect(key1 = lagLng) {
        carMarkState.position = lagLng

    }

    // Keyed on isMoving, this effect restarts on every change of moving state. It acts only when
    // the camera is still: on first composition if not moving, and after each pan or zoom ends.
    // Then it queries POIs at the new centre.
    LaunchedEffect(key1 = cameraPositionState.isMoving) {

        if (!cameraPositionState.isMoving) {
            mapVM.doSearchQueryPoi(cameraPositionState.position.latLng)
        }
    }
    Box(Modifier.fillMaxSize()) {
        // Map type and other base map state come from the location-tracking VM, not from
        // FenceAddState.
        val viewStateBase by mapVM.locationTrackingVM.uiState.collectAsState()


        // The content lambda runs inside the map and adds overlays. Here that is only the device
        // marker.
        MeBDMap(
            mapVM,
            cameraPositionState,
            viewStateBase,
            reqGPSPermission,
            content = {
                val context = LocalContext.current

                val overlayImg = remember {
                    // The marker icon is cached here and starts as null.
                    mutableStateOf<BitmapDescriptor?>(null)
                }
                if (overlayImg.value == null) {
                    // On the first pass the icon is loaded from devicePic, and the write to state
                    // triggers a recomposition that draws the Marker. Because the cache is kept
                    // with remember, a later devicePic change does not reload the icon.
                    overlayImg.value = SmoothMoveRepository.getPointOverLayMarker(
                        context,
                        deviceBean.devicePic
                    )
                } else {
                    // An anchor of (0.5, 0.5) centres the icon on the device coordinate, and
                    // rotation turns it by the device's direct value.
                    Marker(
                        state = carMarkState,
                        icon = overlayImg.value!!,
                        anchor = Offset(0.5f, 0.5f),
                        rotation = deviceBean.direct.toFloat()
                    )

                }


            }
        )

        // 根据围栏半径调整缩放级别
        LaunchedEffect(key1 = viewState.bean.shapeScope) {
            // Each band's upper bound roughly doubles while the zoom drops one level, up to 1600,
            // so the circle keeps a similar size on screen. For example, 100 gives 19, 500 falls
            // in the 800 band and gives 16, 2000 gives 14, and 5000 falls through to 13.
            val zoom = when {
                viewState.bean.shapeScope <= 50 -> {
                    20f
                }

                viewState.bean.shapeScope <= 100 -> {
                    19f
                }

                viewState.bean.shapeScope <= 200 -> {
                    18f
                }

                viewState.bean.shapeScope <= 400 -> {
                    17f
                }

                viewState.bean.shapeScope <= 800 -> {
                    16f
                }

                viewState.bean.shapeScope <= 1600 -> {
                    15f
                }

                viewState.bean.shapeScope <= 3000 -> {
                    14f
                }

                else -> {
                    13f
                }

            }
            // The update sets only the zoom level, so the camera target, and with it the fence
            // centre, stays put. Each new shapeScope restarts the effect and cancels any animation
            // still running.
            val cu = MapStatusUpdateFactory.zoomTo(zoom)

            cameraPositionState.animate(cu)

        }

        // 绘制圆圈 画布
        val density = LocalDensity.current
        // The canvas covers the same box as the map, so its centre (cx, cy) is the camera target's
        // screen position.
        Canvas(
            Modifier.fillMaxSize()
        ) {
            // The projection is null until the map can convert coordinates. Until then nothing is
            // drawn.
            val projection =
                cameraPositionState.projection ?: return@Canvas

            val cx = size.width / 2f
            val cy = size.height / 2f

            // MeMapUtils derives a second geographic point from the centre and the radius in
            // metres. Only its horizontal screen offset from the centre is used.
            val start = cameraPositionState.position.latLng
            val end = MeMapUtils.getRadiusEndPoint(start, viewState.bean.shapeScope, 0f)
            // The radius in pixels is the difference in screen x between the two projected points.
            // It is converted with toFloat when passed to drawCircle.
            val radius =
                projection.toScreenLocation(end).x - projection.toScreenLocation(start).x
            // Drawing order: translucent fill, 1dp outline, 2dp centre dot, radius line to the
            // circle's right edge, and finally the label.
            drawCircle(
                primaryColor26,
                radius.toFloat(),
                Offset(cx, cy)
            )

            val sw = dp2px(1.dp, density)
            drawCircle(
                primaryColor,
                radius.toFloat(),
                Offset(cx, cy),
                style = Stroke(
                    sw,
                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round
                )
            )
            // Small solid dot marking the exact centre.
            val radius2 = dp2px(2.dp, density)
            drawCircle(
                primaryColor,
                radius2,
                Offset(cx, cy),
            )
            // The radius line runs from the centre to (cx + radius, cy), using the same 1dp stroke
            // width as the outline.
            drawLine(
                primaryColor,
                Offset(cx, cy),
                Offset(cx + radius, cy),
                sw
            )
            // With Align.CENTER, the x passed to drawText is the text's horizontal midpoint.
            val nativePaint = Paint().apply {
                color = primaryColor.toArgb()
                textSize = sp2px(12.sp, density)
                textAlign = Paint.Align.CENTER
            }
            // The label shows shapeScope with the metre unit. It is centred on the radius line's
            // midpoint, 5dp above the line, and drawn through the native canvas with the Paint
            // above.
            drawContext.canvas.nativeCanvas.drawText(
                "${viewState.bean.shapeScope}${getStringById(R.string.metre)}",
                cx + radius / 2,
                cy - dp2px(5.dp, density),
                nativePaint
            )

        }

    }
}
