/*
 * Runtime-permission helpers for Compose: one remembers a multi-permission request state and
 * reports refusals, the other opens this app's page in the system settings.
 */
package com.fenvilor.xiaomionline.map

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.Composable
import com.fenvilor.xiaomionline.MyApplication
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * 打开应用权限设置页: the system page of this app's details, where its permissions are set.
 */
fun openAppPermissionSettingPage() {
    // The application context has no activity task of its own, hence FLAG_ACTIVITY_NEW_TASK below.
    val context = MyApplication.application
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/**
 * 申请多个权限: the state to launch the request with; onDenied runs when a request comes back with
 * any of the permissions refused.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun requestMultiplePermission(permissions: List<String>, onDenied: () -> Unit): MultiplePermissionsState =
    rememberMultiplePermissionsState(permissions) { result ->
        if (!result.values.all { it }) {
            // One refused permission is enough. An empty result calls nothing, since all() over
            // nothing is true.
            onDenied()
        }
    }
