/*
 * Shows a yellow box with a fixed label that the user can drag in any direction. Two remembered
 * floats hold the total offset, and one draggable state per axis adds each drag delta to its
 * float. The offset modifier reads the floats during placement to move the box.
 */
package com.fenvilor.xiaomionline.ui.widget.draggable

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun DragBtn(painter: Painter, text: String? = null, onClick: (() -> Unit)? = null) {
    // Both offsets start at zero and are kept across recompositions, but they reset when the
    // composable leaves the composition.
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }

    //拖动状态结构体
    val horizontalState = rememberDraggableState {
        // Deltas are signed: dragging right 12 px and then left 5 px leaves offsetX at 7.
        offsetX += it
    }
    val verticalState = rememberDraggableState {
        // Downward drags give positive deltas, so offsetY grows as the box moves down.
        offsetY += it
    }

    // The deltas are pixels, and the offset comes first so the drag area moves with the Box.
    Box(
        modifier = Modifier.Companion
            .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
            .draggable(orientation = Orientation.Horizontal, state = horizontalState) //横向拖动
            .draggable(orientation = Orientation.Vertical, state = verticalState) //纵向拖动
            .background(Color.Yellow),
        contentAlignment = Alignment.TopStart
    ) {
        // The label's 30 dp padding sets the box's size, and so the area that can be touched to
        // drag it.
        Text(
            text = "Drag me!",
            modifier = Modifier.padding(30.dp),
            textAlign = TextAlign.Center
        )
    }
}
