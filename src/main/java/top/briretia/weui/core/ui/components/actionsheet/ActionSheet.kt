/*
 * Shows a bottom sheet of choices through WePopup, driven by a remembered ActionSheetState. show
 * stores the items, title and callback in plain fields and then sets the visible state, which
 * recomposes rememberActionSheetState. That composable draws the popup itself each time it runs,
 * so the caller needs no separate sheet composable. Every way out goes through hide.
 */
package top.briretia.weui.core.ui.components.actionsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import top.briretia.weui.core.ui.components.R
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.popup.WePopup
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize17
import top.briretia.weui.core.utils.clickableWithoutRipple

class ActionSheetItem(val label: String)

/**
 * A list of choices at the bottom of the screen, shown through [show]; a tap on a choice hides the
 * sheet and passes the choice's index, the cancel row or the mask only hide it.
 */
class ActionSheetState {
    var visible by mutableStateOf(false)
        private set
    /**
     * Plain fields, not state. They are read when a change to visible recomposes the sheet, and
     * show writes them before it sets visible.
     */
    internal var items: List<ActionSheetItem> = emptyList()
    internal var title: String? = null
    internal var onItemClick: (Int) -> Unit = {}

    fun show(items: List<ActionSheetItem>, title: String? = null, onItemClick: (Int) -> Unit) {
        this.items = items
        this.title = title
        this.onItemClick = onItemClick
        visible = true
    }

    internal fun hide() {
        visible = false
    }
}

@Composable
fun rememberActionSheetState(): ActionSheetState = remember { ActionSheetState() }.apply {
    WePopup(visible, onClose = ::hide) {
        title?.let {
            Text(it, Modifier.fillMaxWidth().padding(16.dp), fontSecondaryColorLight, fontSize13, textAlign = TextAlign.Center)
            WeDivider()
        }
        items.forEachIndexed { index, item ->
            SheetRow(item.label) {
                // hide runs before the callback, so a callback that calls show again leaves the
                // new sheet visible.
                hide()
                onItemClick(index)
            }
            WeDivider()
        }
        // An 8 dp band in the secondary background colour separates the choices from the cancel
        // row.
        Spacer(Modifier.fillMaxWidth().height(8.dp).background(backgroundColorSecondary))
        SheetRow(stringResource(R.string.cancel), ::hide)
    }
}

@Composable
private fun SheetRow(text: String, onClick: () -> Unit) {
    // Rows are 56 dp high, and the tap target spans the full width with no ripple.
    Box(Modifier.fillMaxWidth().height(56.dp).clickableWithoutRipple(onClick = onClick), contentAlignment = Alignment.Center) {
        Text(text, color = fontColorLight, fontSize = fontSize17)
    }
}
