/*
 * Shows a Baidu map centred on the user's location and runs the location permission flow around
 * it. MeMap collects the tracking state from the view model and hands it to MeBDMap. MeBDMap
 * renders the map, turns toast effects into global toasts, animates the shared camera to the
 * user's position, and uses the permission result either to start location or to show a dialog.
 * Each dialog is visible only while a view model flag is true, and its buttons clear that flag
 * before acting.
 */
package com.fenvilor.xiaomionline.ui.map

import android.Manifest
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.renmerix.map.baidu_compose.BDMap
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.map.contract.LocationTrackingContract
import com.fenvilor.xiaomionline.map.openAppPermissionSettingPage
import com.fenvilor.xiaomionline.map.requestMultiplePermission
import com.fenvilor.xiaomionline.showGlobalToast
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.viewmodel.MapVM
import com.fenvilor.xiaomionline.viewmodel.UiState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import top.briretia.weui.core.ui.components.dialog.WeDialog
import top.briretia.weui.core.utils.LogUtils

@Composable
fun MeMap(
    mapVM: MapVM<out UiState>
) {
    // Collecting here makes MeMap recompose on each new tracking state, so MeBDMap always gets the
    // latest state.
    val locationTrackingState by mapVM.locationTrackingVM.uiState.collectAsState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        MeBDMap(
            mapVM = mapVM,
            locationTrackingState = locationTrackingState
        )

    }
}
@Composable
fun MeBDMap(
    mapVM: MapVM<out UiState>,
    cameraPositionState: CameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState()
    },
    locationTrackingState: LocationTrackingContract.State,
    reqGPSPermission: MultiplePermissionsState = requestGpsPermission(mapVM),
    content: (@Composable () -> Unit)? = null
) {
    val locationTrackingVM = mapVM.locationTrackingVM

    //定位服务
    LaunchedEffect(locationTrackingVM.effect) {
        locationTrackingVM.effect.onEach {
            when (it) {
                is LocationTrackingContract.Effect.Toast -> {
                    // A Toast effect whose msg is null shows nothing.
                    it.msg?.let { msg -> showGlobalToast(msg) }
                }
            }
        }.collect()
    }
    /**
     * 是否强制定位跟随到以我的位置中心
     */
    LaunchedEffect(locationTrackingState.isForceLocation) {
        // The camera is moved only when isForceLocation is false; when it is true the effect
        // returns without animating.
        if (locationTrackingState.isForceLocation) {
            return@LaunchedEffect
        }
        // 地图中心点移动到我的位置
        val cameraUpdate = MapStatusUpdateFactory.newLatLngZoom(
            locationTrackingState.locationLatLng,
            18f
        )
        // The same cameraPositionState is passed to BDMap below, so animating it moves the map
        // that is shown.
        cameraPositionState.animate(cameraUpdate)
    }
    // 权限是否同意
    LaunchedEffect(reqGPSPermission.allPermissionsGranted) {
        // Keyed on the grant result, so this runs again when permissions become granted and then
        // starts location.
        if (reqGPSPermission.allPermissionsGranted) {
            mapVM.initStartMapLocation()
        } else {
            // 判断是否第一次拒绝gps权限
            if (reqGPSPermission.shouldShowRationale  || !AppUserUtil.isRefuseGpsPermission()) {
                locationTrackingVM.updateShowGpsPermissionDlg(true)
                if(reqGPSPermission.shouldShowRationale){
                    AppUserUtil.setRefuseGpsPermission(true)
                }
            }
        }
        LogUtils.d("shouldShowRationale....... = ${reqGPSPermission.shouldShowRationale}")
    }

    if (locationTrackingState.isShowGpsPermissionDlg) {
        // The flag is cleared before the system request is launched, so the dialog does not stay
        // on screen behind the prompt.
        ShowGpsPermissionDlg(
            onPositiveClick = {
                locationTrackingVM.updateShowGpsPermissionDlg(false)
                reqGPSPermission.launchMultiplePermissionRequest()
            },
            onDismiss = {
                locationTrackingVM.updateShowGpsPermissionDlg(false)
            },
        )
    }
    if (locationTrackingState.isShowGpsNotPermissionDlg) {
        // Lets the user grant location from the app settings page, because the system prompt is
        // not shown again here.
        ShowGpsNotPermissionDlg(
            onPositiveClick = {
                locationTrackingVM.updateShowGpsNotPermissionDlg(false)
                openAppPermissionSettingPage()
            },
            onDismiss = {
                locationTrackingVM.updateShowGpsNotPermissionDlg(false)
            },
        )
    }
    // onMapLoaded hands map loading to the view model.
    BDMap(
        state = cameraPositionState,
        mapProperties = locationTrackingState.mapProperties,
        mapUiSettings = locationTrackingState.mapUiSettings,
        locationSource = locationTrackingState.locationSource,
        onMapLoaded = mapVM::handleMapLoaded,
        content = content
    )
}

@Composable
fun ShowGpsPermissionDlg(
    onPositiveClick: () -> Unit,
    onDismiss: () -> Unit
) {
    WeDialog(
        title = stringResource(id = R.string.tip_title),
        content = buildAnnotatedString {
            append(getStringById(R.string.gps_permission_ask_tip))
        },
        onPositive = onPositiveClick,
        onCancel = onDismiss,
        onDismiss = onDismiss
    )
}

@Composable
fun ShowGpsNotPermissionDlg(
    onPositiveClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // This differs from the dialog above only in its message and in its confirm text, which leads
    // to settings.
    WeDialog(
        title = stringResource(id = R.string.tip_title),
        content = buildAnnotatedString {
            append(getStringById(R.string.gps_permission_no_allow_tip))
        },
        confirmText = stringResource(id = R.string.goto_set),
        onPositive = onPositiveClick,
        onCancel = onDismiss,
        onDismiss = onDismiss
    )
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun requestGpsPermission(mapVM: MapVM<out UiState>): MultiplePermissionsState {
    // Both coarse and fine location are requested together, so allPermissionsGranted is true only
    // when both are granted.
    val permissions = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    // The view model's handleNoGrantGpsPermission is passed as the callback given to
    // requestMultiplePermission.
    return requestMultiplePermission(
        permissions,
        mapVM.locationTrackingVM::handleNoGrantGpsPermission
    )
}
