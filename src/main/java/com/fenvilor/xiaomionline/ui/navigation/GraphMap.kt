/*
 * Registers the "map" route in a navigation graph, showing CarMapPage with the NavController
 * passed in.
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.fenvilor.xiaomionline.ui.map.CarMapPage

//地图相关
fun NavGraphBuilder.addGraphMap(navCtr: NavController) {
    composable(route = "map") {
        CarMapPage(navCtr)
    }
}
