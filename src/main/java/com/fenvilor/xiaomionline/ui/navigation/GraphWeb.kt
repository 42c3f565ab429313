package com.fenvilor.xiaomionline.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.fenvilor.xiaomionline.ui.web.WebPage
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

fun NavGraphBuilder.addGraphWeb(navController: NavController) {
    // Both segments are required, so callers navigate to "web/<title>/<encoded url>". A raw slash
    // in either value would add a segment, and the route would not match.
    composable(RouteName.WEB + "/{titleText}/{loadUrl}") { backStackEntry ->
        val arguments = requireNotNull(backStackEntry.arguments)
        val titleText = arguments.getString("titleText")
        // The URL argument is passed URL-encoded so it fits in a single route segment
        val loadUrl = URLDecoder.decode(arguments.getString("loadUrl"), StandardCharsets.UTF_8.toString())
        // The !! throws if titleText is absent from the arguments bundle.
        WebPage(
            navController, titleText!!, loadUrl!!)
    }
}
