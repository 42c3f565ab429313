/*
 * Registers the argument-free "alarm" route, one of the four routes for which AppNavHost shows the
 * bottom bar.
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.fenvilor.xiaomionline.ui.alarm.AlarmPage

/**
 * 报警模块 路由
 */
fun NavGraphBuilder.addGraphAlarm(navController: NavController) {
    composable("alarm") { AlarmPage(navController) }
}
