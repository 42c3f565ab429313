/*
 * Shows a bottom sheet inside a full-screen Dialog, with a dimmed mask, an optional slide and
 * drag-to-close. A MutableTransitionState tracks visible so the Dialog stays composed until the
 * exit slide finishes. Inside it, the sheet keeps its own drag offset and measured height.
 * handleDrag turns drag deltas into that offset, and handleDragStopped decides on release whether
 * to call onClose or spring back.
 */
package top.briretia.weui.core.ui.components.popup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.utils.clickableWithoutRipple

/**
 * A sheet at the bottom of the screen over a dimmed mask. A tap on the mask, the back key, or
 * (when [draggable]) dragging the sheet down past half its height calls [onClose]; the caller then
 * sets [visible] to false. With [animation] the sheet slides in and out, otherwise it shows and
 * hides at once.
 */
@Composable
fun WePopup(
    visible: Boolean,
    onClose: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    draggable: Boolean = true,
    animation: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // Starts false, so the first visible = true plays the enter slide.
    val transition = remember { MutableTransitionState(false) }
    transition.targetState = visible
    // Leaves composition only once the sheet is hidden and the exit transition has settled.
    // Returning as soon as visible is false would cut the slide-out short.
    if (!visible && transition.isIdle && !transition.currentState) return
    // decorFitsSystemWindows false lets the mask cover the system bars; navigationBarsPadding
    // below keeps the content above the navigation bar.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.6f))
                .clickableWithoutRipple(onClick = onClose),
            contentAlignment = Alignment.BottomCenter
        ) {
            // slideInVertically { it } starts the sheet one full height below its place.
            AnimatedVisibility(
                transition,
                enter = if (animation) slideInVertically { it } else EnterTransition.None,
                exit = if (animation) slideOutVertically { it } else ExitTransition.None
            ) {
                // Remembered inside AnimatedVisibility, whose content leaves composition after the
                // exit, so each new show starts at offset 0.
                val offsetY = remember { mutableIntStateOf(0) }
                val sheetHeight = remember { mutableIntStateOf(0) }
                val dragState = rememberDraggableState { delta -> handleDrag(offsetY, delta) }
                // The sheet's empty click keeps taps on it from reaching the mask's onClose. The
                // offset is applied before background, so the drawn sheet moves with the drag.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .onSizeChanged { sheetHeight.intValue = it.height }
                        .offset { IntOffset(0, offsetY.intValue) }
                        .background(backgroundColorLight, RoundedCornerShape(topStart = bgCorner12, topEnd = bgCorner12))
                        .clickableWithoutRipple {}
                        .draggable(dragState, Orientation.Vertical, enabled = draggable, onDragStopped = {
                            handleDragStopped(offsetY, sheetHeight.intValue, onClose)
                        })
                        .navigationBarsPadding()
                        .padding(contentPadding),
                    content = content
                )
            }
        }
    }
}

/**
 * Moves a bottom sheet's downward offset by a drag [delta]; it never goes above its open place (0).
 */
fun handleDrag(state: MutableIntState, delta: Float) {
    // For example, offset 30 with delta -50 gives -20, which is clamped to 0. The delta is
    // truncated toward zero, so fractions below a pixel are dropped.
    state.intValue = (state.intValue + delta.toInt()).coerceAtLeast(0)
}

/**
 * At the end of a drag: a sheet dragged down past half of [height] collapses through [onCollapse],
 * a shorter drag springs back open.
 */
fun handleDragStopped(state: MutableIntState, height: Int, onCollapse: () -> Unit) {
    // For example, with height 600 an offset of 301 collapses while 300 springs back, because 600
    // / 2 is 300 and the test is strict. The offset is not reset on collapse.
    if (state.intValue > height / 2) onCollapse() else state.intValue = 0
}
