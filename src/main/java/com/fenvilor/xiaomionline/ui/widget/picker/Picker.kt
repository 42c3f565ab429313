/*
 * Draws scrolling wheel pickers in Compose. WePicker lays one PickerColumn per list of strings
 * side by side, and WeDatePicker lays three, for year, month and day. Each PickerColumn keeps its
 * own LazyListState, scrolls to the index it is given, and reports through onIndexChange the item
 * it comes to rest on. The callers turn that index into a new value array or a new LocalDate and
 * hand it back through their callbacks. The caller owns the selection, so a column only moves
 * again when the index passed in changes.
 */
package com.fenvilor.xiaomionline.ui.widget.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import kotlinx.coroutines.flow.drop
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgCorner8
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize17

/**
 * Height of each row. The column is VISIBLE_ROWS rows tall and the grey band is one row, so 40dp
 * gives a 200dp wheel.
 */
private val itemHeight = 40.dp

// Rows shown by a column; the middle one holds the selected item.
private const val VISIBLE_ROWS = 5

/**
 * Years the date picker offers. The year column's index is the year minus FIRST_YEAR, so 2024 is
 * index 54, and a value outside 1970..2099 points past the list.
 */
private const val FIRST_YEAR = 1970
private const val LAST_YEAR = 2099

/**
 * Wheel columns side by side, one per list of [range], each showing the item its entry of [value]
 * points at. When a column comes to rest on another item, onChange gets the column, the item and
 * the new indices, and onConfirm the new indices. onDismiss runs when the picker goes away.
 */
@Composable
fun WePicker(
    visible: Boolean,
    range: Array<List<String>>,
    value: Array<Int>,
    isLoop: Boolean = false,
    onDismiss: () -> Unit,
    onChange: (index: Int, item: String, values: Array<Int>) -> Unit,
    onConfirm: (Array<Int>) -> Unit
) {
    // Returning before any effect means a hidden picker holds no state. When visible turns false,
    // the DisposableEffect leaves the composition and onDismiss runs.
    if (!visible) return
    DisposableEffect(Unit) {
        onDispose(onDismiss)
    }
    Row(Modifier.fillMaxWidth()) {
        // value needs an entry for every column of range, since value[column] is read for each
        // one.
        range.forEachIndexed { column, items ->
            PickerColumn(items, value[column], isLoop, Modifier.weight(1f)) { index ->
                val values = value.copyOf().also { it[column] = index }
                onChange(column, items[index], values)
                onConfirm(values)
            }
        }
    }
}

/**
 * Year, month and day columns for [value]. A column coming to rest gives onDateChanged the date
 * with that field changed (the day is cut to the month's length); onActionChange is told when the
 * wheels start (true) and stop (false) turning. A non-null title is shown above the columns, and
 * useBottomBorder draws a divider below them.
 */
@Composable
fun WeDatePicker(
    visible: Boolean,
    value: LocalDate,
    title: String? = null,
    useBottomBorder: Boolean = false,
    onActionChange: (Boolean) -> Unit,
    onDateChanged: (LocalDate) -> Unit
) {
    if (!visible) return
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(vertical = 12.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = fontSize17
            )
        }
        Row(Modifier.fillMaxWidth()) {
            PickerColumn(
                (FIRST_YEAR..LAST_YEAR).map { it.toString() },
                value.year - FIRST_YEAR, false, Modifier.weight(1f), onActionChange
            ) { onDateChanged(value.withYear(FIRST_YEAR + it)) }
            // The month index is monthValue minus 1. LocalDate.withMonth keeps the day when it
            // fits and otherwise cuts it to the month's last day, so 31 January moved to month
            // index 1 gives 28 or 29 February.
            PickerColumn(
                (1..12).map { "%02d".format(it) },
                value.monthValue - 1, false, Modifier.weight(1f), onActionChange
            ) { onDateChanged(value.withMonth(it + 1)) }
            // The day list follows the current month. Going from 31 to 30 days changes items.size,
            // which restarts this column through its key.
            PickerColumn(
                (1..value.lengthOfMonth()).map { "%02d".format(it) },
                value.dayOfMonth - 1, false, Modifier.weight(1f), onActionChange
            ) { onDateChanged(value.withDayOfMonth(it + 1)) }
        }
        if (useBottomBorder) {
            WeDivider()
        }
    }
}

/**
 * One wheel: the selected item sits in the middle row on a grey band, and a fling always comes to
 * rest with an item there. A looping column repeats its items both ways. [index] moves the wheel
 * when it changes from outside; onIndexChange gets the index the wheel came to rest on.
 */
@Composable
private fun PickerColumn(
    items: List<String>,
    index: Int,
    isLoop: Boolean,
    modifier: Modifier,
    onScrollChange: (Boolean) -> Unit = {},
    onIndexChange: (Int) -> Unit
) {
    // A new list length starts the wheel afresh, so a loop's middle and the last index stay right.
    key(items.size) {
        // A looping list is as long as Int allows and starts at a multiple of the item count near
        // its middle, so list index modulo item count is the item index.
        val count = if (isLoop) Int.MAX_VALUE else items.size
        // Example: 12 items give Int.MAX_VALUE / 2 = 1073741823, then / 12 = 89478485, then * 12 =
        // 1073741820, a multiple of 12, so start + 3 shows item 3. The items must not be empty,
        // since the count divides here and in the modulos below.
        val start = if (isLoop) Int.MAX_VALUE / 2 / items.size * items.size else 0
        val state = rememberLazyListState(start + index)
        // The long-running collector below reads these holders, so it always sees the latest index
        // and callbacks without restarting.
        val curIndex by rememberUpdatedState(index)
        val curOnIndexChange by rememberUpdatedState(onIndexChange)
        val curOnScrollChange by rememberUpdatedState(onScrollChange)
        LaunchedEffect(index) {
            // Scrolls only when the wheel is not already on that item. In a loop this jumps back
            // to the copy near start.
            if (state.firstVisibleItemIndex % items.size != index) {
                state.scrollToItem(start + index)
            }
        }
        LaunchedEffect(state) {
            // The first value is the idle state on entry, not a change.
            snapshotFlow { state.isScrollInProgress }.drop(1).collect { scrolling ->
                curOnScrollChange(scrolling)
                // The content padding puts the first visible item in the middle row.
                val selected = state.firstVisibleItemIndex % items.size
                // Reports only on coming to rest on an item other than the current index, so a
                // fling back to the same item calls nothing.
                if (!scrolling && selected != curIndex) {
                    curOnIndexChange(selected)
                }
            }
        }
        Box(modifier.height(itemHeight * VISIBLE_ROWS), contentAlignment = Alignment.Center) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(itemHeight)
                    .background(bgColorGray1, RoundedCornerShape(bgCorner8))
            )
            // Two rows of padding above and below let the first and last items reach the middle
            // row. Snapping to the start of an item lines it up with the band.
            LazyColumn(
                state = state,
                contentPadding = PaddingValues(vertical = itemHeight * (VISIBLE_ROWS / 2)),
                flingBehavior = rememberSnapFlingBehavior(state, SnapPosition.Start),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                items(count) {
                    Box(Modifier.height(itemHeight), contentAlignment = Alignment.Center) {
                        Text(
                            text = items[it % items.size],
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = fontSize15
                        )
                    }
                }
            }
        }
    }
}
