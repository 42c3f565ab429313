/*
 * Builds the app's root navigation. A Scaffold shows the home bottom bar only while the route from
 * RouteUtils.curPageRoute is one of four tab routes. Its content is a NavHost that registers every
 * module's routes. The start destination is chosen from login state: "car" when logged in,
 * otherwise "account_login". Forward navigation slides left and back navigation slides right, each
 * over 300 ms.
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.fenvilor.xiaomionline.ui.widget.HomeNavBarView
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.utils.RouteUtils
import top.briretia.weui.core.ui.theme.backgroundColorLight

/**
 * 路由导航设置
 */
@Composable
fun AppNavHost(navCtrl: NavHostController) {
    //首页底部导航栏显示、隐藏控制
    val curRoute by RouteUtils.curPageRoute.collectAsState()

    // For any route outside the four tabs, the when has no branch, so the bar slot stays empty.
    // Only the bottom inset is passed to the NavHost, because no top bar is given.
    Scaffold(
        modifier = Modifier,
        bottomBar = {
            //底部导航栏
            when (curRoute) {
                "me",
                "car",
                "map",
                "alarm" -> HomeNavBarView(navCtrl, curRoute)
            }
        },
        content = { paddings ->
            NavHost(
                navController = navCtrl,
                startDestination = if (AppUserUtil.isLogged()) "car" else "account_login",
                modifier = Modifier
                    .padding(bottom = paddings.calculateBottomPadding())
                    .background(backgroundColorLight),
                enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(300)) },
                exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(300)) },
                popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(300)) },
                popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(300)) },
            ) {
                // Both start destinations and every tab name checked above must be registered by
                // one of these builders; for example, "account_login" comes from addGraphAccount
                // and "alarm" from addGraphAlarm.
                addGraphAccount(navCtrl)//添加账户模块路由
                addGraphCar(navCtrl)//添加车辆模块路由
                addGraphMap(navCtrl)//添加地图模块路由
                addGraphStore(navCtrl)//添加商城模块路由
                addGraphAdd(navCtrl)//添加模块路由
                addGraphAlarm(navCtrl)//添加报警模块路由
                addGraphMe(navCtrl)//添加用户中心模块路由
                addGraphWeb(navCtrl)//添加WEB模块拼接路由
            }
        }
    )
}
