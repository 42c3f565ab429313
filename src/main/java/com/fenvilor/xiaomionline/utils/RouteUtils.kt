/*
 * Navigation helpers that build string routes for a NavController and publish the current route as
 * a StateFlow. navTo does the core work: it appends an optional argument segment to the
 * destination and applies the pop-up, single-top and restore options. The page helpers only format
 * their route strings and pass them to it. navPopAllTo clears everything up to the graph start,
 * and navHomePage returns to an entry already on the stack.
 */
package com.fenvilor.xiaomionline.utils

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import top.briretia.weui.core.utils.LogUtils

object RouteUtils {
    private val _curPageRoute = MutableStateFlow("") //当前页面路由
    val curPageRoute = _curPageRoute.asStateFlow()

    fun updateCurPageRoute(route: String) {
        LogUtils.d("updateCurPageRoute $route")
        _curPageRoute.value = route
    }

    /**
     * 导航到指定的目标
     * @param navCtrl 导航控制器
     * @param destinationName 目标名称
     * @param backStackRouteName 弹出回退堆栈的路由名称，如果为空，则不弹出回退堆栈
     * @param args 目标所需参数
     * @param isLaunchSingleTop 是否以栈顶复用模式启动
     * @param needToRestoreState 是否需要恢复状态 保存之前的状态
     */
    fun navTo(
        navCtrl: NavController,
        destinationName: String,
        backStackRouteName: String? = null,
        args: Any? = null,
        isLaunchSingleTop: Boolean = true,
        needToRestoreState: Boolean = true
    ) {
        var navDestination = ""
        navDestination += destinationName
        args?.let {
            // A Parcelable arg becomes URL-encoded JSON, which fromEncodeJson can decode. Any
            // other arg uses its toString, so "car_search" with 1 gives "car_search/1".
            navDestination += if (it is Parcelable) "/" + Uri.encode(it.toJson()) else "/${it}"
        }
        LogUtils.d("导航到： $navDestination")
        navCtrl.navigate(navDestination) {
            backStackRouteName?.let { route ->
                popUpTo(route) {
                    saveState = true
                    // Popping to the destination's own route keeps that entry, while any other
                    // route is removed as well.
                    inclusive = destinationName != route
                }
            }
            this.launchSingleTop = isLaunchSingleTop
            restoreState = needToRestoreState
        }
    }

    fun navWebPage(navCtrl: NavController, titleText: String, url: String) {
        // Encoding keeps slashes in the URL from splitting it into extra route segments, but
        // titleText is inserted unencoded.
        val encodeUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
        navTo(navCtrl = navCtrl, "web/$titleText/${encodeUrl}")
    }

    fun navPopAllTo(navCtrl: NavController, destinationName: String) {
        navCtrl.navigate(destinationName) {
            // Inclusive removes the start destination too, so the new destination is left alone on
            // the stack.
            popUpTo(navCtrl.graph.startDestinationId) {
                inclusive = true
            }
            launchSingleTop = true
        }
    }

    fun navCarSearchPage(navCtrl: NavController, pageType: Int = 0) {
        navTo(navCtrl = navCtrl, "car_search/$pageType")
    }

    fun navForgetResetPage(navCtrl: NavController, account: String, title: String) {
        navTo(navCtrl = navCtrl, "account_forget_pwd_reset/${account}?title=$title")
    }

    fun navHomePage(navCtrl: NavController, destinationName: String = "car") {
        // Pops back to an existing entry without creating a new one, and false keeps that entry
        // itself.
        navCtrl.popBackStack(destinationName, false)
    }
}
