/*
 * Registers the argument-free "add" route; AppNavHost shows no bottom bar here, since "add" is not
 * a tab route.
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.fenvilor.xiaomionline.ui.add.AddPage

/**
 * 添加 路由
 */
fun NavGraphBuilder.addGraphAdd(navController: NavController) {
    composable("add") { AddPage(navController) }
}
