package com.fenvilor.xiaomionline.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.fenvilor.xiaomionline.ui.web.WebPage

fun NavGraphBuilder.addGraphWeb(navController: NavController) {
    // Both segments are required, so callers navigate to "web/<title>/<encoded url>". A raw slash
    // in either value would add a segment, and the route would not match.
    composable(RouteName.WEB + "/{titleText}/{loadUrl}") { backStackEntry ->
        val arguments = requireNotNull(backStackEntry.arguments)
        val titleText = arguments.getString("titleText")
        // The URL argument is passed URL-encoded so it fits in a single route segment; navigation
        // has decoded it already
        val loadUrl = arguments.getString("loadUrl")
        // The !! throws if titleText is absent from the arguments bundle.
        WebPage(
            navController, titleText!!, loadUrl!!)
    }
}
