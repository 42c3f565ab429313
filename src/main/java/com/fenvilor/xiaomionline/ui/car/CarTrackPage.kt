/*
 * Draws a vehicle's track-playback screen: a full-screen map showing the track, stop markers and a
 * moving car marker, with a back/name bar, map-type and focus buttons, and one of two draggable
 * bottom sheets laid over it. CarTrackPage collects the view model's UI state, shared device state
 * and location state and passes them down. CarTrackMap turns CarTrackState into camera moves and
 * map overlays, while DateSelInfoView and TrackInfoView send user choices back as vm calls. The
 * only mutable state shared between composables here is the track sheet's drag offset:
 * TrackInfoView writes it, and CarTrackMap reads it to decide when the car marker has slipped
 * under the sheet.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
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
import androidx.compose.foundation.layout.offset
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
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.google.accompanist.permissions.MultiplePermissionsState
import com.renmerix.map.baidu_compose.overlay.Marker
import com.renmerix.map.baidu_compose.overlay.MarkerInfoWindow
import com.renmerix.map.baidu_compose.overlay.PolylineCustomTexture
import com.renmerix.map.baidu_compose.overlay.rememberMarkerState
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.TrackBean
import com.fenvilor.xiaomionline.data.bean.getDirectStr
import com.fenvilor.xiaomionline.data.bean.getLocTimeStr
import com.fenvilor.xiaomionline.data.bean.getLocTypeStr
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.data.bean.realStatusTimeStr
import com.fenvilor.xiaomionline.data.bean.getStopEndTimeStr
import com.fenvilor.xiaomionline.data.bean.getStopSecondStr
import com.fenvilor.xiaomionline.data.bean.getStopStartTimeStr
import com.fenvilor.xiaomionline.map.contract.LocationTrackingContract
import com.fenvilor.xiaomionline.map.repo.SmoothMoveRepository
import com.fenvilor.xiaomionline.ui.BaseRegisterComEffect
import com.fenvilor.xiaomionline.ui.map.CarMapItemSubView1
import com.fenvilor.xiaomionline.ui.map.MeBDMap
import com.fenvilor.xiaomionline.ui.map.requestGpsPermission
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ComDevicePicView
import com.fenvilor.xiaomionline.ui.widget.ComDragDivider
import com.fenvilor.xiaomionline.ui.widget.ComSelBtnOne
import com.fenvilor.xiaomionline.ui.widget.MeCalendar
import com.fenvilor.xiaomionline.ui.widget.MeImgBtn
import com.fenvilor.xiaomionline.ui.widget.RowTvImgBtn
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.ui.widget.rememberCalendarState
import com.fenvilor.xiaomionline.viewmodel.CarTrackState
import com.fenvilor.xiaomionline.viewmodel.CarTrackVM
import com.fenvilor.xiaomionline.viewmodel.MapVM
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.divider.WeDividerVertical
import top.briretia.weui.core.ui.components.popup.handleDrag
import top.briretia.weui.core.ui.components.popup.handleDragStopped
import top.briretia.weui.core.ui.components.slider.MeSlider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgColorYellow1
import top.briretia.weui.core.ui.theme.bgColorYellow2
import top.briretia.weui.core.ui.theme.bgCorner14
import top.briretia.weui.core.ui.theme.bgCorner8
import top.briretia.weui.core.ui.theme.borderColorLight
import top.briretia.weui.core.ui.theme.borderColorLight33
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.fontSize11
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontSize16
import top.briretia.weui.core.ui.theme.fontSize18
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.ui.theme.marginSpace10
import top.briretia.weui.core.ui.theme.marginSpace12
import top.briretia.weui.core.ui.theme.marginSpace14
import top.briretia.weui.core.ui.theme.marginSpace15
import top.briretia.weui.core.ui.theme.marginSpace18
import top.briretia.weui.core.ui.theme.marginSpace3
import top.briretia.weui.core.ui.theme.marginSpace4
import top.briretia.weui.core.ui.theme.marginSpace5
import top.briretia.weui.core.ui.theme.marginSpace8
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.ui.theme.primaryColorTwo
import top.briretia.weui.core.ui.theme.tvCorner4
import top.briretia.weui.core.ui.theme.dp2px

/**
 * 轨迹
 */
@Composable
fun CarTrackPage(
    navCtrl: NavController,
    vm: CarTrackVM = hiltViewModel()
) {
    // Box stacks its children in the order they are emitted, so the map emitted first lies
    // underneath, and every later button row and sheet is drawn over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Each collectAsState turns a view-model flow into Compose state; reading .value below
        // subscribes this composable, so any new emission recomposes the page.
        val uiState = vm.uiState.collectAsState()
        val sharedState = vm.sharedDeviceState.collectAsState()
        val locState = vm.locationTrackingVM.uiState.collectAsState()
        // bean is read from the shared device state on every recomposition and feeds the title
        // bar, the sheet header and the car marker's picture.
        val bean = sharedState.value.bean

        // The saver lets the camera position survive configuration changes and process recreation,
        // so the map keeps its view after rotation instead of resetting to a default camera.
        val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
            CameraPositionState()
        }

        // One-off effects from the view model arrive here; only MapLatLngAnimate is handled, and
        // every other effect falls into the empty else branch.
        BaseRegisterComEffect(navCtrl, vm) {
            when (it) {
                is MapVM.MapComEffect.MapLatLngAnimate -> {
                    // animate suspends until the camera move ends, so it has to run inside a
                    // coroutine, here the one started by asyncLaunch; the state is read through
                    // uiState.value when the coroutine runs, so it uses the newest bounds rather
                    // than the ones current when the effect arrived.
                    vm.locationTrackingVM.asyncLaunch {
                        if (uiState.value.isMapLoaded && uiState.value.bounds != null) {
                            // Same fit as the bounds LaunchedEffect in CarTrackMap: 200 px padding
                            // left and right and 100 px top and bottom, so the whole track fits
                            // with a margin; nothing happens until the map has loaded and bounds
                            // exist.
                            val update = MapStatusUpdateFactory.newLatLngBounds(
                                /* bounds = */ uiState.value.bounds,
                                /* paddingLeft = */ 200,
                                /* paddingTop = */ 100,
                                /* paddingRight = */ 200,
                                /* paddingBottom = */ 100
                            )
                            cameraPositionState.animate(update)
                        }
                    }
                }

                else -> {}
            }
        }


        // Held here rather than inside TrackInfoView so that CarTrackMap can subtract it from its
        // bottom margin; 0 means the sheet sits at its laid-out position.
        val trackViewOffsetY = remember { mutableIntStateOf(0) }//轨迹底部弹窗view拖动偏移距离
        // 请求GPS权限
        val permissionState = requestGpsPermission(vm)

        val locationState = locState.value
        CarTrackMap(vm, locationState, cameraPositionState, permissionState, uiState.value, trackViewOffsetY, bean.devicePic)

        // 顶部back,name
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .padding(
                    start = marginSpace18,
                    top = marginSpace10,
                    end = marginSpace18
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The left icon's clickable pops the back stack; the name text is limited to 150dp
            // wide so a long name cannot push the row off screen.
            RowTvImgBtn(
                text = bean.getNameLabel(),
                modifier = Modifier.height(36.dp),
                textModifier = Modifier
                    .padding(end = 10.dp, start = 8.dp)
                    .sizeIn(maxWidth = 150.dp),
                imgLeftModifier = Modifier.clickable { navCtrl.navigateUp() }.size(41.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = fontSize13,
                imgLeftResId = R.drawable.ic_arrow_back,
                padding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
            )
        }
        // 地图类型
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = marginSpace18, top = 100.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Tapping only delegates to vm.locationTrackingVM.updateMapType; nothing in this
            // composable changes locally.
            MeImgBtn(
                iconRes = R.drawable.ic_map_type,
                modifier = Modifier
                    .size(48.dp)
                    .clickable { vm.locationTrackingVM.updateMapType() }
            )
        }
        // showPauseLabel is true while playback runs (the play button then shows the stop icon),
        // so the device and me buttons are removed from the screen for as long as the track plays.
        if (!uiState.value.showPauseLabel) {
            // me
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .align(Alignment.TopEnd)
                    .padding(end = marginSpace18, top = 225.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ColBtn(
                    text = stringResource(id = R.string.device),
                    modifier = Modifier
                        .width(48.dp)
                        .clickable { vm.onDeviceAnimate() },
                    height = 56.dp,
                    fontSize = 10.sp,
                    color = backgroundColorLight,
                    leftIconRes = R.drawable.ic_map_device_focus
                )
                Spacer(Modifier.height(marginSpace8))
                ColBtn(
                    text = stringResource(id = R.string.home_menu_me),
                    modifier = Modifier
                        .width(48.dp)
                        .clickable {
                            // Centring on the user needs location permission; without it the tap
                            // launches the permission request instead, and the user must tap again
                            // after granting.
                            if (permissionState.allPermissionsGranted) {
                                vm.onMeAnimate()
                            } else {
                                permissionState.launchMultiplePermissionRequest()
                            }
                        },
                    height = 56.dp,
                    fontSize = 10.sp,
                    color = backgroundColorLight,
                    leftIconRes = R.drawable.ic_location_address
                )
            }
        }

        // 底部弹窗
        if (uiState.value.dateSelInfoViewVisible) {
            DateSelInfoView(this, vm, uiState.value)
        } else {
            TrackInfoView(this, vm, uiState.value, bean, trackViewOffsetY)
        }
    }
}

/**
 * Turns CarTrackState into camera moves and map overlays. Three LaunchedEffects drive the camera:
 * fit the whole track when bounds or the loaded flag change, zoom to the car when playback starts,
 * and recentre when the car nears the screen edge or the track sheet. Inside MeBDMap it draws the
 * start, end and stop markers, the played part of the track, the moved trail and the rotating car
 * marker.
 */
@Composable
fun CarTrackMap(
    mapVM: CarTrackVM,
    locationTrackingState: LocationTrackingContract.State,
    cameraPositionState: CameraPositionState,
    reqGPSPermission: MultiplePermissionsState,
    currentState: CarTrackState,
    trackViewOffsetY: MutableIntState,
    devicePic: String?
) {
    val bounds = currentState.bounds//处理相机位置移动
    // Keyed on bounds and isMapLoaded, so the fit reruns when a new track arrives or once the map
    // finishes loading, whichever comes last; until both conditions hold it does nothing.
    LaunchedEffect(bounds, currentState.isMapLoaded) {
        if (currentState.isMapLoaded && currentState.bounds != null) {
            val update = MapStatusUpdateFactory.newLatLngBounds(
                /* bounds = */ currentState.bounds,
                /* paddingLeft = */ 200,
                /* paddingTop = */ 100,
                /* paddingRight = */ 200,
                /* paddingBottom = */ 100
            )
            cameraPositionState.animate(update)
        }
    }
    // 显示暂停按钮时，地图移至轨迹点
    LaunchedEffect(currentState.showPauseLabel) {
        if (currentState.showPauseLabel) {
            // Zoom 18 gives a close view around the car; because the effect is keyed on
            // showPauseLabel alone, it fires once each time playback switches on, not on every
            // step of the car.
            val update = MapStatusUpdateFactory.newLatLngZoom(
                /* latLng = */ currentState.trackMarkerPosition,
                /* zoom = */ 18f
            )
            cameraPositionState.animate(update)
        }
    }
    val context = LocalContext.current
    // The display metrics are read once and remembered, so the edge test below uses the screen
    // size from when this composable entered the composition.
    val metrics = remember { context.resources.displayMetrics }
    val density = LocalDensity.current
    val markerTrackPosition = currentState.trackMarkerPosition//处理汽车移动相机位置保持在地图中间
    val carMarkState = rememberMarkerState()
    // Runs each time the car marker's position changes. projection is null until the map can
    // convert coordinates; in that case the edge check is skipped, but the marker position is
    // still updated.
    LaunchedEffect(markerTrackPosition) {
        cameraPositionState.projection?.let {
            val screenWidth = metrics.widthPixels
            val screenHeight = metrics.heightPixels
            // The margin is 50dp on the left, top and right, while the bottom margin covers the
            // track sheet: 370dp minus how far the sheet has been dragged down. If dp2px gives 150
            // and 1110 px, and the sheet is dragged down 300 px, pBottom is 810, so on a 2400 px
            // tall screen the camera recentres once the car's y passes 1590.
            val pLeftTopRight = dp2px(50.dp, density)
            val pBottom = dp2px(370.dp, density) - trackViewOffsetY.intValue
            val point = it.toScreenLocation(currentState.trackMarkerPosition)
            // Any one of the four tests is enough: a car outside the inner rectangle triggers a
            // recentre at zoom 18, while a car inside it leaves the camera alone and only the
            // marker moves.
            if (
                point.x < pLeftTopRight
                || point.y < pLeftTopRight
                || point.x > screenWidth - pLeftTopRight
                || point.y > screenHeight - pBottom
            ) {
                val update = MapStatusUpdateFactory.newLatLngZoom(
                    /* latLng = */ currentState.trackMarkerPosition,
                    /* zoom = */ 18f
                )
                cameraPositionState.animate(update)
            }
        }
        // The marker moves only after animate returns, since animate suspends; if the key changes
        // mid-animation, the effect is cancelled and restarted for the new point.
        carMarkState.position = currentState.trackMarkerPosition
    }

    // 地图
    Box(modifier = Modifier.fillMaxSize()) {
        MeBDMap(
            mapVM,
            cameraPositionState,
            locationTrackingState,
            reqGPSPermission
        ) {
            // Overlays are drawn only when the track has points; with an empty track, none of the
            // markers, lines or the car marker appear.
            if (currentState.trackPoints.isNotEmpty()) {
                // 轨迹进度上的点: keyed on the track, so another track's markers start at its own points
                key(currentState.trackPoints) { for (i in 0..<currentState.trackList.size) {
                    // trackPoints is indexed with trackList's indices, so both lists must share
                    // the same order, and trackPoints must have at least trackList.size entries.
                    // Index 0 gets the start icon and the last index gets the end icon; a
                    // one-point track shows only the start marker, because the first branch wins.
                    if (i == 0) {
                        Marker(
                            state = rememberMarkerState(
                                position = currentState.trackPoints[i]
                            ),
                            anchor = Offset(0.5f, 1f),
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_start)
                        )
                    } else if (i == currentState.trackList.lastIndex) {
                        Marker(
                            state = rememberMarkerState(
                                position = currentState.trackPoints[i]
                            ),
                            anchor = Offset(0.5f, 1f),
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_end)
                        )
                    } else {
                        // Middle points get a marker only when they are stops, with stopSecond
                        // above 0; points where the car was moving are not marked. Anchor (0.5, 1)
                        // puts the icon's bottom centre on the coordinate.
                        if (currentState.trackList[i].stopSecond > 0) {
                            val markerState = rememberMarkerState(position = currentState.trackPoints[i])

                            // Each stop marker carries an info window rendered by
                            // MapInfoWindowPark; the negative y offset lifts the bubble above the
                            // 35dp-high icon.
                            MarkerInfoWindow(
                                state = markerState,
                                anchor = Offset(0.5f, 1f),
                                icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_park),
                                infoWindowYOffset = -dp2px(35.dp)//气泡偏移值
                            ) {
                                MapInfoWindowPark(currentState.trackList[i])
                            }
                            // While playback runs, each recomposition hides the stop windows so
                            // they do not cover the moving car.
                            if (currentState.showPauseLabel) {
                                markerState.hideInfoWindow()
                            }
                        }
                    }
                } }

                // 轨迹
                if (currentState.trackProgress > 0) {
                    PolylineCustomTexture(
                        options = PolylineCustomTexture.create(
                            isGradient = true,
                            texture = currentState.bitmapTexture,
                            points = currentState.trackPoints.subList(
                                fromIndex = 0,
                                toIndex = currentState.trackProgress + 1
                            )
                        ),
                        width = dp2px(3.dp)
                    )
                }
                // toMutableList copies movedTrackList as it is at this recomposition; the trail is
                // drawn only with two or more points, the fewest a polyline can join.
                val movedTrackList = mapVM.bdTrackMoveUtils.movedTrackList.toMutableList()
                if (movedTrackList.size > 1) {
                    PolylineCustomTexture(
                        options = PolylineCustomTexture.create(
                            isGradient = true,
                            texture = currentState.bitmapTexture,
                            points = movedTrackList
                        ),
                        width = dp2px(3.dp)
                    )
                }

                // 轨迹回放车辆标记
                val icon: MutableState<BitmapDescriptor?> = remember { mutableStateOf(null) }
                if (icon.value == null) {
                    icon.value = SmoothMoveRepository.getPointOverLayMarker(context, devicePic)
                } else {
                    // Anchor (0.5, 0.5) centres the icon on the point, so rotating by
                    // trackMarkerRotate turns it in place; carMarkState is the state that the
                    // LaunchedEffect above moves.
                    Marker(
                        state = carMarkState,
                        anchor = Offset(0.5f, 0.5f),
                        icon = icon.value!!,
                        rotation = currentState.trackMarkerRotate
                    )
                }
            }
        }
    }
}

/**
 * Bottom sheet for choosing what to play back: a calendar range, four quick date tags and a
 * multi-select of location types, then a start button that passes the calendar's dates to
 * vm.onStartPlayBack. Its drag offset is kept locally, so unlike TrackInfoView's offset, the map's
 * edge check does not take it into account.
 */
@Composable
private fun DateSelInfoView(scope: BoxScope, vm: CarTrackVM, state: CarTrackState) {
    // 515dp in pixels; when a drag ends, the fallback passed to handleDragStopped sets the offset
    // to this value, moving the sheet down by that many pixels.
    val initialHeight = dp2px(515.dp)
    val currentOffsetY = remember { mutableIntStateOf(0) }
    // The offset is animated, so jumps set by handleDragStopped glide instead of snapping; the
    // label only names the animation for tooling.
    val animatedOffsetY by animateIntAsState(currentOffsetY.intValue, label = "PopupDraggingAnimation")
    val draggableState = rememberDraggableState { delta ->
        handleDrag(currentOffsetY, delta)
    }
    scope.apply {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset { IntOffset(0, animatedOffsetY) }
                .meShadow()
                .fillMaxWidth()
                .background(
                    color = backgroundColorLight,
                    shape = RoundedCornerShape(
                        topStart = bgCorner14,
                        topEnd = bgCorner14
                    )
                )
                .padding(start = 18.dp, end = 18.dp, bottom = 20.dp)
                .draggable(
                    orientation = Orientation.Vertical,
                    state = draggableState,
                    onDragStopped = {
                        handleDragStopped(currentOffsetY, initialHeight) {
                            currentOffsetY.intValue = initialHeight
                        }
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(28.dp),
                contentAlignment = Alignment.Center
            ) {
                ComDragDivider()
            }
            Text(
                text = stringResource(id = R.string.sel_date_range),
                color = fontColorLight,
                fontSize = fontSize18
            )
            Spacer(modifier = Modifier.height(marginSpace10))
            val calendarState = rememberCalendarState()
            // Any manual range change resets the quick tag to 0, which matches none of tags 1 to
            // 4, so no quick button stays highlighted.
            MeCalendar(
                state = calendarState,
                onDateRangeChange = { _, _ ->
                    vm.updateSelDateTag(0)
                }
            )
            Spacer(modifier = Modifier.height(marginSpace15))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                val tags = listOf(
                    R.string.today,
                    R.string.yesterday,
                    R.string.last_three_day,
                    R.string.last_one_week
                )
                // Tags run from 1 to 4 so that 0 can mean none; tags[i - 1] maps tag 1 to today
                // and tag 4 to the last week. Tag 1 moves the calendar to today, while the others
                // reset its range through setDateRangeChange(null, null).
                for (i in 1..4) {
                    ComSelBtnOne(
                        modifier = Modifier
                            .weight(1f)
                            .height(30.dp),
                        text = stringResource(tags[i - 1]),
                        backgroundColor = if (state.selDateTag == i) bgColorYellow2 else bgColorGray1,
                        textSize = fontSize13,
                        contentPadding = PaddingValues(0.dp),
                        cornerRadius = 4.dp,
                        showCornerMark = state.selDateTag == i,
                        onClick = {
                            vm.updateSelDateTag(i)
                            when (i) {
                                1 -> calendarState.toToday()
                                else -> calendarState.setDateRangeChange(null, null)
                            }
                        }
                    )
                }
            }


            Spacer(modifier = Modifier.height(marginSpace15))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(13.dp),
                verticalAlignment = Alignment.Top
            ) {
                val tags = listOf(
                    R.string.satellite,
                    R.string.base_station,
                    R.string.wifi
                )
                // Location types are numbered 1 to 3 in the order satellite, base station, wifi;
                // selLocTypeTag is tested with contains, so several can show as selected at once,
                // and each tap hands its number to vm.onSelLocTypeTag.
                for (i in 1..3) {
                    val isSel = state.selLocTypeTag.contains(i)
                    RowTvImgBtn(
                        text = stringResource(tags[i - 1]),
                        modifier = Modifier
                            .weight(1f)
                            .height(34.dp)
                            .border(
                                1.dp,
                                if (isSel) primaryColorTwo else borderColorLight,
                                RoundedCornerShape(btnCorner8)
                            )
                            .background(
                                if (isSel) bgColorYellow1 else backgroundColorLight,
                                RoundedCornerShape(btnCorner8)
                            ),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = fontSize13,
                        textModifier = Modifier.padding(start = 10.dp),
                        imgLeftResId = if (isSel) R.drawable.ic_cbx2_sel else R.drawable.ic_cbx2,
                        onClick = { vm.onSelLocTypeTag(i) },
                        padding = PaddingValues(0.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(marginSpace15))
            // The start and end dates are read from calendarState at tap time, so they reflect
            // whatever the calendar or a quick tag last set.
            ColBtn(
                text = stringResource(R.string.start_playback),
                modifier = Modifier.fillMaxWidth(),
                height = 36.dp,
                fontSize = fontSize14,
                onClick = {
                    vm.onStartPlayBack(calendarState.selectedStartDate, calendarState.selectedEndDate)
                }
            )
        }
    }
}

/**
 * Bottom sheet shown outside date selection: the device name and status, the current track point's
 * speed, direction, location type, time and address, and a slider with rate and play/pause
 * controls. It writes its drag offset to offsetState, the same state CarTrackMap reads, so
 * dragging the sheet down enlarges the area the car can move through before the camera recentres.
 */
@Composable
private fun TrackInfoView(scope: BoxScope, vm: CarTrackVM, state: CarTrackState, bean: DeviceBean, offsetState: MutableIntState) {
    val currentTrackBean = state.curTrackBean//该点数据

    // 252dp in pixels; when a drag ends, the fallback passed to handleDragStopped moves the sheet
    // down by this amount, and because the offset is shared, the map's bottom margin shrinks from
    // 370dp to 370 - 252 = 118dp.
    val initialHeight = dp2px(252.dp)
    val animatedOffsetY by animateIntAsState(offsetState.intValue, label = "PopupDraggingAnimation")
    val draggableState = rememberDraggableState { delta ->
        handleDrag(offsetState, delta)
    }
    scope.apply {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset { IntOffset(0, animatedOffsetY) }
                .meShadow()
                .fillMaxWidth()
                .background(
                    color = backgroundColorLight,
                    shape = RoundedCornerShape(
                        topStart = bgCorner14,
                        topEnd = bgCorner14
                    )
                )
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .draggable(
                    orientation = Orientation.Vertical,
                    state = draggableState,
                    onDragStopped = {
                        handleDragStopped(offsetState, initialHeight) {
                            offsetState.intValue = initialHeight
                        }
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(28.dp),
                contentAlignment = Alignment.Center
            ) {
                ComDragDivider()
            }

            // name status time
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = bean.getNameLabel(),
                        modifier = Modifier
                            .padding(bottom = marginSpace5),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = fontSize18,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The status badge always shows the driving string; it is not taken from
                        // the device or the track point.
                        Text(
                            text = stringResource(R.string.driving),
                            modifier = Modifier
                                .background(
                                    bgColorYellow1,
                                    RoundedCornerShape(tvCorner4)
                                )
                                .padding(horizontal = marginSpace4),
                            color = primaryColor,
                            fontSize = fontSize12
                        )
                        Text(
                            text = bean.realStatusTimeStr,
                            modifier = Modifier.padding(start = marginSpace3),
                            color = fontFourColorLight,
                            fontSize = fontSize12
                        )
                    }
                }

                Spacer(modifier = Modifier.width(marginSpace5))
                // 设备图片
                ComDevicePicView(
                    model = bean.devicePic,
                    size = 42.dp
                )
            }

            Spacer(modifier = Modifier.height(marginSpace14))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        color = bgColorGray1,
                        shape = RoundedCornerShape(bgCorner8)
                    )
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The three cells show the current point's speed in km/h, its direction and how it
                // was located, separated by faint vertical dividers.
                CarMapItemSubView1(
                    text = currentTrackBean.speed.toString(),
                    subText = "km/h",
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )
                WeDividerVertical(
                    modifier = Modifier.alpha(0.1f),
                    color = borderColorLight33
                )
                CarMapItemSubView1(
                    text = currentTrackBean.getDirectStr(),
                    subText = stringResource(id = R.string.location_direction),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )
                WeDividerVertical(
                    modifier = Modifier.alpha(0.1f),
                    color = borderColorLight33
                )
                CarMapItemSubView1(
                    text = currentTrackBean.getLocTypeStr(),
                    subText = stringResource(id = R.string.location_way),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                )
            }
            Spacer(modifier = Modifier.height(marginSpace8))
            CarDetailLocTm(
                R.drawable.ic_location_time,
                stringResource(R.string.location_time),
                currentTrackBean.getLocTimeStr()
            )
            Spacer(modifier = Modifier.height(marginSpace8))
            // The address comes from state.curTrackAddress, unlike the other fields, which all
            // come from currentTrackBean.
            CarDetailLocTm(
                R.drawable.ic_location_address,
                stringResource(R.string.location_address),
                state.curTrackAddress
            )
            Spacer(modifier = Modifier.height(marginSpace12))

            // 进度
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(
                        color = bgColorGray1,
                        shape = RoundedCornerShape(bgCorner8)
                    )
                    .padding(start = 23.dp, end = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Slider positions are track indices from 0 to trackList.size - 1; with ten points
                // the range is 0 to 9. Dragging sends the float to vm.onTapTrackProgress, and the
                // thumb moves only when the view model updates trackProgress.
                MeSlider(
                    value = state.trackProgress.toFloat(),
                    modifier = Modifier.weight(1f),
                    valueRange = 0f..(state.trackList.size - 1).toFloat(),
                    onValueChange = {
                        vm.onTapTrackProgress(it)
                    }
                )
                // Shows the playback rate followed by x, such as 2x; tapping hands control to
                // vm.onTrackSpeed, and the label changes only when the view model updates
                // trackSpeed.
                Text(
                    text = "${state.trackSpeed}x",
                    modifier = Modifier
                        .width(40.dp)
                        .padding(horizontal = 0.dp)
                        .clickable { vm.onTrackSpeed() },
                    color = fontColorLight,
                    fontSize = fontSize16,
                    textAlign = TextAlign.Center
                )
                // The icon follows showPauseLabel, showing stop while playing and play while
                // paused; either tap goes to vm.onPlayPauseTrack.
                Image(
                    painter = painterResource(
                        if (state.showPauseLabel) R.drawable.ic_stop1 else R.drawable.ic_play1
                    ),
                    contentDescription = null,
                    modifier = Modifier.clickable { vm.onPlayPauseTrack() }
                )
            }
        }
    }
}

/**
 * 地图停车InfoWindow
 */
@Composable
fun MapInfoWindowPark(trackBean: TrackBean) {
    // The 7dp bottom padding on the card leaves a strip where the down-arrow image, aligned to the
    // box's bottom centre, joins the bubble to the stop marker below it.
    Box(
        modifier = Modifier
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 7.dp)
                .meShadow()
                .width(204.dp)
                .background(
                    color = backgroundColorLight,
                    shape = RoundedCornerShape(bgCorner8)
                )
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The header line is the stop's duration from getStopSecondStr, cut to a single line
            // with an ellipsis.
            Text(
                text = trackBean.getStopSecondStr(),
                color = primaryColor,
                fontSize = fontSize13,
                fontWeight = FontWeight.W600,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(2.dp))
            WeDivider()
            // Each detail line joins a localized label with the bean's value; the address line
            // appends poiAddress as it is.
            Text(
                text = stringResource(id = R.string.start_time2) + trackBean.getStopStartTimeStr(),
                modifier = Modifier.padding(top = 2.dp),
                color = fontTertiaryColorLight,
                fontSize = fontSize11
            )
            Text(
                text = stringResource(id = R.string.end_time2) + trackBean.getStopEndTimeStr(),
                modifier = Modifier.padding(top = 2.dp),
                color = fontTertiaryColorLight,
                fontSize = fontSize11
            )
            Text(
                text = stringResource(id = R.string.address2) + trackBean.poiAddress,
                modifier = Modifier.padding(top = 2.dp),
                color = fontTertiaryColorLight,
                fontSize = fontSize11
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_down1),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomCenter)
        )

    }
}
