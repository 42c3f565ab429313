/*
 * Hands map locations to the installed Baidu Map or Amap app through their URI schemes, and turns
 * a device's position into map coordinates. Every opening goes through openMapApp, which pins the
 * intent to one package, so only that app can answer it. When that app is missing, the user gets a
 * toast asking to install it instead of a crash or a chooser.
 */
package com.fenvilor.xiaomionline.map

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.baidu.mapapi.model.LatLng
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import com.fenvilor.xiaomionline.showGlobalToast
import com.fenvilor.xiaomionline.utils.LatLngZero

object BDMapUtils {

    /**
     * 设备位置(地图坐标), or LatLngZero while the device has no fix (lat and lon 0).
     */
    fun toLatLngOrZero(bean: DeviceBean): LatLng =
        if (bean.lat == 0.0 && bean.lon == 0.0) LatLngZero.latLngZero else bean.toLatLngBD()

    /**
     * 百度地图路景: opens the street view of Baidu Map at (lat, lon), BD-09 coordinates.
     */
    fun openBaiduMapStreetView(context: Context, lat: Double, lon: Double, name: String, address: String) {
        // Name and address are percent-encoded so that spaces, '&' or '|' in them cannot split the
        // query; src carries this app's package name.
        openMapApp(
            context, BAIDU_MAP_PACKAGE, "百度地图",
            "baidumap://map/streetscape?location=$lat,$lon&coord_type=bd09ll" +
                "&title=${Uri.encode(name)}&content=${Uri.encode(address)}&src=${context.packageName}"
        )
    }
}

private const val BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap"
private const val AMAP_PACKAGE = "com.autonavi.minimap"

/**
 * 导航到目的地: driving directions to latLng (GPS, WGS-84) in Baidu Map (mapIndex 0) or Amap (1).
 */
fun navigateToLocation(context: Context, mapIndex: Int, latLng: LatLng, name: String) {
    // Any mapIndex other than 0, negative values included, picks Amap.
    if (mapIndex == 0) {
        openMapApp(
            context, BAIDU_MAP_PACKAGE, "百度地图",
            "baidumap://map/direction?destination=latlng:${latLng.latitude},${latLng.longitude}" +
                "|name:${Uri.encode(name)}&coord_type=wgs84&mode=driving&src=${context.packageName}"
        )
    } else {
        // dev=1: the coordinates are WGS-84 and Amap converts them
        openMapApp(
            context, AMAP_PACKAGE, "高德地图",
            "amapuri://route/plan/?dlat=${latLng.latitude}&dlon=${latLng.longitude}" +
                "&dname=${Uri.encode(name)}&dev=1&t=0&sourceApplication=${context.packageName}"
        )
    }
}

private fun openMapApp(context: Context, packageName: String, appName: String, uri: String) {
    // FLAG_ACTIVITY_NEW_TASK lets this work with any Context, the application one included, which
    // has no task of its own.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        .setPackage(packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // startActivity throws ActivityNotFoundException when the package is not installed or has no
    // activity for this URI.
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Only the missing-app case is caught; the toast names the app, e.g. 请先安装高德地图.
        showGlobalToast("请先安装$appName")
    }
}
