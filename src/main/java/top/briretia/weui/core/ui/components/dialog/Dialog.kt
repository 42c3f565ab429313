/*
 * Draws a centred dialog and two state holders that show it. WeDialog builds its own dimmed mask
 * inside a Compose Dialog, so taps outside the card are handled by that mask and not by the
 * platform. DialogState and WebViewDialogState keep their texts and callbacks in plain fields and
 * set visible last in show. Their remember functions compose WeDialog while visible is true.
 * DialogState routes every exit through close; WebViewDialogState exits only through its two
 * buttons.
 */
package top.briretia.weui.core.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import top.briretia.weui.core.ui.components.R
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.divider.WeDividerVertical
import top.briretia.weui.core.ui.components.webview.ComposeWebView
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.ui.theme.dlgBtnHeight
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize17
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.utils.clickableWithoutRipple

/**
 * A centred dialog over a dimmed mask: [title], then [textArea] or the text [content], then the
 * buttons. The confirm button calls [onPositive]; the cancel button, shown when [onCancel] or
 * [onClickMask] is given, calls [onCancel] (else [onClickMask]). A tap on the mask calls
 * [onClickMask] when [properties] allow it, the back key calls [onDismiss]. The dialog never hides
 * itself: its caller stops composing it.
 */
@Composable
fun WeDialog(
    title: String?,
    textArea: (@Composable () -> Unit)? = null,
    content: AnnotatedString? = null,
    confirmText: String = stringResource(R.string.confirm),
    cancelText: String = stringResource(R.string.cancel),
    properties: DialogProperties = DialogProperties(),
    onPositive: () -> Unit,
    onCancel: (() -> Unit)? = null,
    onClickMask: (() -> Unit)? = null,
    onDismiss: () -> Unit
) {
    // The platform's outside-tap dismissal is always off and its width unconstrained, because the
    // full-screen Box below is the mask and decides itself what a tap does. Only back press,
    // secure policy and window fitting are taken from properties.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = false,
            securePolicy = properties.securePolicy,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = properties.decorFitsSystemWindows
        )
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
                .clickableWithoutRipple {
                    // The caller's dismissOnClickOutside is honoured here rather than by the
                    // platform.
                    if (properties.dismissOnClickOutside) onClickMask?.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            // usePlatformDefaultWidth gives a fixed 320 dp card; otherwise the card spans the
            // screen less 24 dp on each side. The card's empty click swallows taps so they do not
            // reach the mask behind it.
            Column(
                (if (properties.usePlatformDefaultWidth) Modifier.width(320.dp) else Modifier.padding(horizontal = 24.dp))
                    .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
                    .clickableWithoutRipple {}
            ) {
                if (title != null) {
                    Text(
                        title,
                        Modifier.fillMaxWidth().padding(start = 24.dp, top = 32.dp, end = 24.dp),
                        color = fontColorLight,
                        fontSize = fontSize17,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                // textArea and content may both be given; they stack in that order.
                textArea?.invoke()
                if (content != null) {
                    Text(
                        content,
                        Modifier.fillMaxWidth().padding(start = 24.dp, top = 16.dp, end = 24.dp),
                        color = fontSecondaryColorLight,
                        fontSize = fontSize15,
                        textAlign = TextAlign.Center
                    )
                }
                // The divider's 32 dp top padding also spaces the buttons from the text above.
                WeDivider(Modifier.padding(top = 32.dp))
                Row(Modifier.height(dlgBtnHeight)) {
                    // onCancel wins over onClickMask. With neither, only the confirm button shows
                    // and it takes the whole row.
                    val cancel = onCancel ?: onClickMask
                    if (cancel != null) {
                        // Weight 1 on both buttons splits the row evenly.
                        DialogButton(cancelText, fontColorLight, Modifier.weight(1f), cancel)
                        WeDividerVertical()
                    }
                    DialogButton(confirmText, primaryColor, Modifier.weight(1f), onPositive)
                }
            }
        }
    }
}

@Composable
private fun DialogButton(text: String, color: Color, modifier: Modifier, onClick: () -> Unit) {
    // fillMaxSize fills the button's share of the dlgBtnHeight row.
    Box(modifier.fillMaxSize().clickableWithoutRipple(onClick = onClick), contentAlignment = Alignment.Center) {
        Text(text, color = color, fontSize = fontSize17, fontWeight = FontWeight.Bold)
    }
}

/**
 * A dialog shown from plain code or an effect through [show]; the composable that remembers the
 * state draws it. Any button, the mask or the back key hides it and then calls onDismiss.
 */
class DialogState {
    var visible by mutableStateOf(false)
        private set
    /**
     * Plain fields, read only while visible is true and written by show before it sets visible.
     */
    internal var title = ""
    internal var text = AnnotatedString("")
    internal var confirmText: String? = null
    internal var cancelText: String? = null
    internal var properties = DialogProperties()
    internal var onConfirm: () -> Unit = {}
    internal var onDismiss: () -> Unit = {}

    /**
     * Null confirm and cancel texts fall back to the confirm and cancel string resources when the
     * dialog is drawn.
     */
    fun show(
        title: String,
        text: AnnotatedString,
        confirmText: String? = null,
        cancelText: String? = null,
        properties: DialogProperties = DialogProperties(),
        onConfirm: () -> Unit = {},
        onDismiss: () -> Unit = {}
    ) {
        this.title = title
        this.text = text
        this.confirmText = confirmText
        this.cancelText = cancelText
        this.properties = properties
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
        visible = true
    }

    /**
     * Every exit goes through here. visible drops first, then the button's own action runs, then
     * onDismiss. So on confirm onDismiss runs after onConfirm, and on cancel, mask or back it runs
     * alone.
     */
    internal fun close(then: () -> Unit) {
        visible = false
        then()
        onDismiss()
    }
}

@Composable
fun rememberDialogState(): DialogState = remember { DialogState() }.apply {
    if (visible) {
        // Passing onClickMask adds a cancel button, and lets the mask close the dialog only when
        // properties allow it. Back press reaches onDismiss only when dismissOnBackPress is set.
        WeDialog(
            title,
            content = text,
            confirmText = confirmText ?: stringResource(R.string.confirm),
            cancelText = cancelText ?: stringResource(R.string.cancel),
            properties = properties,
            onPositive = { close(onConfirm) },
            onClickMask = { close {} },
            onDismiss = { close {} }
        )
    }
}

/**
 * A dialog that shows the web page whose address is the shown text, and asks to accept or refuse
 * it; neither the mask nor the back key closes it.
 */
class WebViewDialogState {
    var visible by mutableStateOf(false)
        private set
    internal var url = ""
    internal var okText = ""
    internal var cancelText = ""
    internal var onCancel: () -> Unit = {}
    internal var onConfirm: () -> Unit = {}

    /**
     * The text's plain characters become the page address; its styles are dropped.
     */
    fun show(text: AnnotatedString, okText: String, cancelText: String, onCancel: () -> Unit, onConfirm: () -> Unit) {
        url = text.text
        this.okText = okText
        this.cancelText = cancelText
        this.onCancel = onCancel
        this.onConfirm = onConfirm
        visible = true
    }

    /**
     * Only the two buttons call hide, so the state stays visible until one of them is pressed.
     */
    internal fun hide() {
        visible = false
    }
}

@Composable
fun rememberWebViewDialogState(): WebViewDialogState = remember { WebViewDialogState() }.apply {
    if (visible) {
        // Back press and outside taps are both disabled and onDismiss does nothing, so the two
        // buttons are the only way out; each hides the dialog before running its callback. The web
        // view has a fixed height of 400 dp.
        WeDialog(
            null,
            textArea = { ComposeWebView(url, Modifier.fillMaxWidth().height(400.dp)) },
            confirmText = okText,
            cancelText = cancelText,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
            onPositive = { hide(); onConfirm() },
            onCancel = { hide(); onCancel() },
            onDismiss = {}
        )
    }
}
