/*
 * Shows a web screen: inside BasePage, a MeNavBar titled with the given text sits above a
 * ComposeWebView that fills the available size and loads the given URL.
 */
package com.fenvilor.xiaomionline.ui.web

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.viewmodel.WebVM
import top.briretia.weui.core.ui.components.webview.ComposeWebView

/**
 * 功能：WebView组件相关
 *******************************
 */
@Composable
fun WebPage(
    navCtrl: NavController,
    titleText:String,
    loadUrl:String,
    vm: WebVM = hiltViewModel()
) {
    // Unless a caller passes a WebVM, Hilt provides one, and BasePage receives it along with the
    // controller.
    BasePage(navCtrl,vm) {

        MeNavBar(
            controller = navCtrl,
            title = titleText
        )

        ComposeWebView(loadUrl, modifier = Modifier.fillMaxSize())
    }
}
