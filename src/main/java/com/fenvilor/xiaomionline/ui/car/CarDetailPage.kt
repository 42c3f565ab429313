/*
 * Composes the device detail screen inside BasePage: a small map with the selected device's
 * marker, a status card, and a grid of menu entries that navigate by route name. The device comes
 * from vm.sharedDeviceState and the page data from vm.uiState. Both are collected as Compose
 * state, so any change recomposes the page. The map reuses MeBDMap with the location view model's
 * state and a camera state saved across recreation. DetailStatusItem and DetailMenuItem are the
 * building blocks of the status row and the grid.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.renmerix.map.baidu_compose.overlay.MarkerInfoWindow
import com.renmerix.map.baidu_compose.overlay.rememberMarkerState
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.getElectricityIconStr
import com.fenvilor.xiaomionline.data.bean.getLocTimeStr
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.data.bean.getRealStatusStr
import com.fenvilor.xiaomionline.data.bean.getSatelliteIconStr
import com.fenvilor.xiaomionline.data.bean.getSignalIconStr
import com.fenvilor.xiaomionline.data.bean.realStatusColors
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.map.repo.SmoothMoveRepository
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.map.MeBDMap
import com.fenvilor.xiaomionline.ui.widget.ComAddressView
import com.fenvilor.xiaomionline.ui.widget.ComDevicePicView
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.CarDetailVM
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.ui.theme.dp2px
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize18
import top.briretia.weui.core.ui.theme.marginSpace10
import top.briretia.weui.core.ui.theme.marginSpace4
import top.briretia.weui.core.ui.theme.tvCorner4

/**
 * 设备详情: the device of the shared device state (set by the list or the search page) over a map,
 * its signal, satellites and battery, and the entries to everything done with one device: live
 * location (the card's detail button), device info, track, fences, remote settings, statistical
 * report, flow card, message settings and self-check. Opening the page refreshes the device.
 */
@Composable
fun CarDetailPage(navCtrl: NavController, vm: CarDetailVM = hiltViewModel()) {
    // BasePage gets the view model as well as the nav controller; its content lambda holds the
    // whole screen.
    BasePage(navCtrl, vm, modifier = Modifier.background(backgroundColorSecondary)) {
        val state by vm.uiState.collectAsState()
        val sharedState by vm.sharedDeviceState.collectAsState()
        // The device shown everywhere below; a new bean in the shared state redraws the map, the
        // card and the status row.
        val bean = sharedState.bean

        // Keyed on Unit, so recompositions do not repeat the refresh; it runs again only when the
        // page enters composition anew.
        LaunchedEffect(Unit) {
            vm.onRefresh()
        }

        // The nav bar sits outside the scrolling column, so it stays on top while map, card and
        // menu scroll together.
        MeNavBar(navCtrl, stringResource(R.string.device_detail), Modifier.background(backgroundColorLight))

        Column(Modifier.verticalScroll(rememberScrollState())) {
            // 地图
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(200.dp)
            ) {
                // the device's marker, and the camera on it, as on the live location
                val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState() }
                // Reading .value here subscribes this composable to the location state, so a new
                // location or map setting recomposes the map.
                MeBDMap(vm, cameraPositionState, vm.locationTrackingVM.uiState.collectAsState().value) {
                    val position = bean.toLatLngBD()
                    val markerState = rememberMarkerState(position = position)
                    // When getPointOverLayMarker gives null for this devicePic, neither marker nor
                    // info window is drawn.
                    SmoothMoveRepository.getPointOverLayMarker(LocalContext.current, bean.devicePic)?.let { icon ->
                        MarkerInfoWindow(markerState, Offset(0.5f, 0.5f), icon, -dp2px(35.dp)) { CarDetailLocMarkerContent(bean)(it) }
                    }
                    // Keyed on position: each new device position cancels any focus still running
                    // and starts carDetailLocPageFocus again with this marker state.
                    LaunchedEffect(position) { carDetailLocPageFocus(markerState, position, cameraPositionState) }
                }
            }
            // 设备卡片: the detail button opens the live location
            Column(
                Modifier
                    .padding(11.dp)
                    .meShadow()
                    .fillMaxWidth()
                    .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
                    .padding(18.dp)
            ) {
                // The card's padding(11.dp) comes before the shadow and background, so it acts as
                // a margin. The padding(18.dp) after them spaces the content inside the rounded
                // card.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ComDevicePicView(bean.devicePic, Modifier.padding(end = marginSpace10), size = 42.dp)
                    // weight(1f) gives the name and status column all the width left by the
                    // picture and the detail button, so a long name ends in an ellipsis instead of
                    // pushing the button off.
                    Column(Modifier.weight(1f)) {
                        Text(
                            bean.getNameLabel(), color = MaterialTheme.colorScheme.onPrimary, fontSize = fontSize18,
                            maxLines = 1, overflow = TextOverflow.Ellipsis
                        )
                        val statusColors = bean.realStatusColors
                        // Modifier order matters here: the top padding lies outside the coloured
                        // badge and the horizontal padding inside it. The badge sits 4 dp below
                        // the name, with its text clear of the rounded edges.
                        Text(
                            bean.getRealStatusStr(),
                            Modifier
                                .padding(top = marginSpace4)
                                .background(statusColors.bgColor, RoundedCornerShape(tvCorner4))
                                .padding(horizontal = marginSpace4),
                            color = statusColors.fontColor, fontSize = fontSize12
                        )
                    }
                    // Clicking either the icon or the text opens the live location page.
                    Row(
                        Modifier.clickable { RouteUtils.navTo(navCtrl, "car_detail_loc") },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painterResource(R.drawable.ic_device_location_detail), null)
                        Text(stringResource(R.string.detail), color = fontFourColorLight, fontSize = fontSize13)
                    }
                }
                Spacer(Modifier.height(marginSpace10))
                CarDetailLocTm(R.drawable.ic_location_time, stringResource(R.string.last_location_time), bean.getLocTimeStr())
                Spacer(Modifier.height(marginSpace10))
                // poiAddress is shown as stored in the bean; no lookup is made here.
                ComAddressView(text = stringResource(R.string.location_address), subText = bean.poiAddress)
                Spacer(Modifier.height(marginSpace10))
                // Three equal columns, each taking a third of the card's width through weight(1f).
                Row {
                    val signal = bean.getSignalIconStr()
                    // The bean supplies both the icon and the text for each status column.
                    DetailStatusItem(Modifier.weight(1f), stringResource(R.string.network_signal), signal.text) {
                        Image(painterResource(signal.icon), null)
                    }
                    val satellite = bean.getSatelliteIconStr()
                    DetailStatusItem(Modifier.weight(1f), stringResource(R.string.gps_signal), satellite.text) {
                        Image(painterResource(satellite.icon), null)
                    }
                    val electricity = bean.getElectricityIconStr()
                    DetailStatusItem(Modifier.weight(1f), stringResource(R.string.device_battery), electricity.text) {
                        // The result of CarDetailPageBatteryContent is invoked at once inside this
                        // icon slot.
                        CarDetailPageBatteryContent(electricity, bean)()
                    }
                }
            }
            // 功能入口
            val menus = listOf(
                Triple(R.string.device_detail, R.drawable.ic_device_detail) { RouteUtils.navTo(navCtrl, "device_info") },
                Triple(R.string.history_track, R.drawable.ic_history_track) { RouteUtils.navTo(navCtrl, "car_track") },
                Triple(R.string.regional_fence, R.drawable.ic_regional_fence) { RouteUtils.navTo(navCtrl, "fence") },
                // The command state fetched for this device goes along, so the switches show at once.
                Triple(R.string.remote_setting, R.drawable.ic_remote_setting) {
                    RouteUtils.navTo(navCtrl, "remote_setting", args = state.cmdStateBean)
                },
                Triple(R.string.statistical_report, R.drawable.ic_statistical_report) { RouteUtils.navTo(navCtrl, "statistical_report") },
                Triple(R.string.flow_card, R.drawable.ic_flow_card) { RouteUtils.navTo(navCtrl, "flow_card") },
                Triple(R.string.message_setting, R.drawable.ic_message_setting) { RouteUtils.navTo(navCtrl, "message_setting") },
                Triple(R.string.self_check, R.drawable.ic_self_check) { RouteUtils.navTo(navCtrl, "self_check") },
            )
            // The horizontal padding lines this card up with the device card above, and the
            // vertical inner padding frames the grid.
            Column(
                Modifier
                    .padding(horizontal = 11.dp)
                    .meShadow()
                    .fillMaxWidth()
                    .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
                    .padding(vertical = 8.dp)
            ) {
                // Four entries per row, so the eight entries give two full rows. If the count were
                // not a multiple of four, the last row's fewer items would each take a wider
                // share; one item alone would span the row.
                menus.chunked(4).forEach { row ->
                    Row {
                        // Each Triple destructures into label, icon and click action.
                        row.forEach { (text, icon, onClick) ->
                            DetailMenuItem(Modifier.weight(1f), text, icon, onClick)
                        }
                    }
                }
            }
            // Leaves room below the last card at the end of the scroll.
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * One status column: the icon slot and the value text side by side, with the label below, all
 * centred horizontally.
 */
@Composable
private fun DetailStatusItem(modifier: Modifier, label: String, text: String, icon: @Composable () -> Unit) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            icon()
            Spacer(Modifier.width(marginSpace4))
            Text(text, color = fontColorLight, fontSize = fontSize13)
        }
        Text(label, Modifier.padding(top = marginSpace4), color = fontFourColorLight, fontSize = fontSize12)
    }
}

/**
 * One grid cell with the icon above the label. clickable comes before the padding, so the 10 dp
 * above and below is part of the touch area.
 */
@Composable
private fun DetailMenuItem(modifier: Modifier, @StringRes text: Int, @DrawableRes icon: Int, onClick: () -> Unit) {
    Column(
        modifier
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(icon), null)
        Text(stringResource(text), Modifier.padding(top = 6.dp), color = fontColorLight, fontSize = fontSize12)
    }
}
