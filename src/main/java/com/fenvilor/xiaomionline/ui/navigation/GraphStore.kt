/*
 * Registers the store page as the destination for the STORE route, handing it the shared
 * NavController.
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.fenvilor.xiaomionline.ui.store.StorePage

fun NavGraphBuilder.addGraphStore(navController: NavController) {
    composable(RouteName.STORE) {
        StorePage(navController)
    }
}
