package com.fenvilor.xiaomionline.ui.widget.picker

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import top.briretia.weui.core.ui.theme.fontSize15

private val itemHeight = 40.dp

/** Turns of the list a looping column repeats, so it can be scrolled far either way. */
private const val LOOP_TURNS = 1000

/**
 * A wheel per entry of options; values holds the selected index of each column. Turning a wheel
 * calls onChange(column, item, indices) at every row it passes, and onConfirm(indices) when it comes
 * to rest. With isLoop a wheel goes round past its last row. Back calls onDismiss.
 */
@Composable
fun WePicker(
    visible: Boolean,
    options: Array<List<String>>,
    values: Array<Int>,
    isLoop: Boolean = false,
    onDismiss: () -> Unit,
    onChange: (Int, String?, Array<Int>) -> Unit,
    onConfirm: (Array<Int>) -> Unit
) {
    if (!visible) return
    BackHandler(onBack = onDismiss)
    // The indices shown now; a cascade may give a column fewer rows than its index.
    val current = remember { mutableStateOf(values) }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        options.forEachIndexed { column, items ->
            val index = current.value.getOrElse(column) { 0 }.coerceIn(0, (items.size - 1).coerceAtLeast(0))
            PickerColumn(Modifier.weight(1f), items, index, isLoop, onChange = { i ->
                current.value = current.value.copyOf().also { it[column] = i }
                onChange(column, items.getOrNull(i), current.value)
            }, onStop = {
                onConfirm(current.value)
            })
        }
    }
}

@Composable
private fun PickerColumn(
    modifier: Modifier,
    items: List<String>,
    index: Int,
    isLoop: Boolean,
    onChange: (Int) -> Unit,
    onStop: () -> Unit
) {
    val size = items.size
    val count = if (isLoop) size * LOOP_TURNS else size
    val first = if (isLoop) size * (LOOP_TURNS / 2) + index else index
    // A new list (cascade) starts its wheel again at the kept index.
    val listState = remember(items) { LazyListState(first) }
    val curOnChange by rememberUpdatedState(onChange)
    val curOnStop by rememberUpdatedState(onStop)
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex + if (listState.firstVisibleItemScrollOffset * 2 > itemPx(listState)) 1 else 0 }
            .distinctUntilChanged()
            .drop(1)
            .collect { if (size > 0) curOnChange(it % size) }
    }
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .drop(1)
            .filter { !it }
            .collect { curOnStop() }
    }
    Box(modifier.height(itemHeight * 5), contentAlignment = Alignment.Center) {
        LazyColumn(
            state = listState,
            flingBehavior = rememberSnapFlingBehavior(listState),
            contentPadding = PaddingValues(vertical = itemHeight * 2)
        ) {
            items(count) { i ->
                val selected = i % size == index
                Box(Modifier.fillMaxWidth().height(itemHeight), contentAlignment = Alignment.Center) {
                    Text(
                        items[i % size],
                        color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSecondary,
                        fontSize = fontSize15
                    )
                }
            }
        }
    }
}

/** The height of one row in pixels, read off the rows laid out (0 before the first layout). */
private fun itemPx(listState: LazyListState): Int =
    listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
