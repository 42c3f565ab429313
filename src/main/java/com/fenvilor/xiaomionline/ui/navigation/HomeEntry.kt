/*
 * Hosts AppNavHost inside YGAppTheme, so the screens it draws render under that theme.
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import top.briretia.weui.core.ui.theme.YGAppTheme

@Composable
fun HomeEntry(navCtrl: NavHostController) {
    YGAppTheme {
        AppNavHost(navCtrl)
    }
}
