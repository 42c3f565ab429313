/*
 * Shows a WebView in Compose, wrapped in a full-size FrameLayout whose container and url go to a
 * WebViewCtrl. The controller is kept in Compose state; once the factory stores it, recomposition
 * adds a dispose effect that calls onDestroy when the composable leaves. The update block is
 * empty, so a url change after creation is not applied to the view.
 */
package top.briretia.weui.core.ui.components.webview

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * WebView
 */
@Composable
fun ComposeWebView(
    url: String,
    modifier: Modifier = Modifier
) {
    // Null until the factory runs; setting it causes the recomposition that adds the dispose
    // effect.
    val webViewState = remember { mutableStateOf<WebViewCtrl?>(null) }

    AndroidView(
        factory = { context ->
            // 创建外层容器
            val container = FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }

            // 创建 WebView
            val webView = WebView(context).apply {
                layoutParams =
                    ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
            container.addView(webView)

            WebViewCtrl(container, url, onWebHook = {}).apply {
                webViewState.value = this
                // initSettings runs once for each view creation, right after the controller is
                // stored.
                webViewState.value?.initSettings()
            }

            container
        },
        update = {

        },
        modifier = modifier
    )

    // 生命周期
    webViewState.value?.let { webState ->
        DisposableEffect(webState) {
            // The effect is keyed on the controller instance held in state.
            onDispose {
                webViewState.value!!.onDestroy()
            }
        }
    }
}
