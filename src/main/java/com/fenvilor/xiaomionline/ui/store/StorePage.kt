/*
 * Store page composable; its body is empty, so it renders nothing.
 */
package com.fenvilor.xiaomionline.ui.store

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun StorePage(navController: NavController){
    // TODO：商城模块暂时留空
}
