/*
 * Renders a month calendar with a swipeable month pager and lets the user pick one day or a start
 * and end range. MeCalendar stacks a month header, a weekday row and the day grid, all reading one
 * CalendarState. Header arrows and pager swipes both feed the shown month into that state. Grid
 * taps store the new range in the state before the caller's callback runs. Pages map to months as
 * offsets from Today's month, which sits at page InitialPage, so rememberCalendarState, DaysGrid
 * and CalendarStateImpl.setMonth must share that mapping.
 */
package com.fenvilor.xiaomionline.ui.widget

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.showGlobalToast
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgCorner8
import top.briretia.weui.core.ui.theme.fontFiveColorLight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * minDate and maxDate limit both arrow navigation and which cells can be tapped; each place that
 * reads a null maxDate falls back to the current day.
 */
@Composable
fun MeCalendar(
    modifier: Modifier = Modifier,
    state: CalendarState = rememberCalendarState(),
    clickEnabled: Boolean = true,
    minDate: LocalDate = LocalDate.now().minusMonths(6),
    maxDate: LocalDate? = LocalDate.now(),
    cellBottomIcon: @Composable ((LocalDate) -> Unit)? = null,
    onDateRangeChange: ((LocalDate, LocalDate?) -> Unit)? = null
) {
    Column(modifier = modifier) {
        Header(state.currentMonth, minDate, maxDate) {
            state.setMonth(it)
        }
        WeekDaysBar()
        DaysGrid(
            state.pagerState,
            clickEnabled,
            state.selectedStartDate,
            state.selectedEndDate,
            minDate,
            maxDate,
            cellBottomIcon
        ) { startDate, endDate ->
            state.setDateRangeChange(startDate, endDate)
            // The state is set first, so a callback that reads the state already sees the new
            // range.
            onDateRangeChange?.invoke(startDate, endDate)
        }
    }
}

@Composable
private fun Header(currentMonth: LocalDate, minDate: LocalDate, maxDate: LocalDate?, onMonthChange: (LocalDate) -> Unit) {
    // Remembered so the formatter is not rebuilt on each recomposition; it prints only the year
    // and the month.
    val formatter = remember { DateTimeFormatter.ofPattern("yyyy年MM月") }

    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp) , horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.ic_arrow_right2),
            contentDescription = "上个月",
            modifier = Modifier
                .rotate(180f)
                .clickable{
                    // Stepping back past minDate's month is refused with a toast and the month is
                    // left as it is.
                    val prevDate = currentMonth.minusMonths(1)
                    // Comparing YearMonth values allows any month that contains minDate, even if
                    // minDate falls mid-month; the earlier days of that month are then disabled in
                    // the grid instead.
                    if (YearMonth.from(prevDate).isBefore(YearMonth.from(minDate))){
                        showGlobalToast("已无更多月份")
                    }else{
                        onMonthChange(prevDate)
                    }
                }
        )
        // The weight takes all the width the two arrows leave, which pins the arrows to the edges
        // and centres the title.
        Text(currentMonth.format(formatter),modifier=Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = 16.sp,
            textAlign = TextAlign.Center)
        Image(
            painter = painterResource(R.drawable.ic_arrow_right2),
            contentDescription = "下个月",
            modifier = Modifier.clickable{
                val nextDate = currentMonth.plusMonths(1)
                // Mirrors the backward check, using maxDate's month, or the current month when
                // maxDate is null.
                if (YearMonth.from(nextDate).isAfter(YearMonth.from(maxDate ?: LocalDate.now()))){
                    showGlobalToast("已无更多月份")
                }else{
                    onMonthChange(nextDate)
                }
            }
        )
    }
}

@Composable
private fun WeekDaysBar(){
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Seven equal-weight columns, Sunday first, line up with the seven weight(1f) cells in
        // each DaysGrid row.
        for (week in WeekDays) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = week,
                    color = fontFiveColorLight,
                    fontSize = 12.sp
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
private fun DaysGrid(
    state: PagerState,
    clickEnabled: Boolean = true,
    selectedStartDate: LocalDate?,
    selectedEndDate: LocalDate?,
    minDate: LocalDate,
    maxDate: LocalDate?,
    cellBottomIcon: @Composable ((LocalDate) -> Unit)? = null,
    onDateRangeChange: (LocalDate, LocalDate?) -> Unit
) {
    HorizontalPager(
        state = state
    ) {
        // Each page step is one month from Today's month. plusMonths clamps the day of the month,
        // and only the month is used below.
        val date = Today.plusMonths((it - InitialPage).toLong())
        val dayCount = date.lengthOfMonth()
        // DayOfWeek.value runs from Monday = 1 to Sunday = 7, so this is 0 to 6. With the <= test
        // below, day 1 lands at index value, which is column value % 7. Example: a month starting
        // on Wednesday gives 2, so indices 0 to 2 show the previous month and day 1 sits at index
        // 3, under 周三.
        val startPlaceholders = date.withDayOfMonth(1).dayOfWeek.value - 1
        // Shadows the parameter so the range check below never sees null.
        val maxDate = maxDate ?: LocalDate.now()
        Box(modifier = Modifier,contentAlignment = Alignment.Center){
            FlowRow(modifier = Modifier.fillMaxWidth(), maxItemsInEachRow = 7) {
                // 42 cells make six weeks. The largest month needs 7 leading cells plus 31 days,
                // which is 38 cells and leaves 4 trailing cells.
                repeat(7 * 6) { index ->
                    val dateToVisible: LocalDate
                    var isToday = false
                    var isDisabled = false
                    when {
                        // 前置补位
                        index <= startPlaceholders -> {
                            // Example: with startPlaceholders 2 after a 30-day month, index 0
                            // gives 30 - 2 = 28, then 29 and 30.
                            val dayIndex =
                                date.minusMonths(1).lengthOfMonth() - (startPlaceholders - index)
                            dateToVisible = date.minusMonths(1).withDayOfMonth(dayIndex)
                            // Neighbouring-month cells are only dimmed. Unlike out-of-range cells,
                            // they stay clickable.
                            isDisabled = true
                        }
                        // 当前月份
                        index - startPlaceholders <= dayCount -> {
                            dateToVisible = date.withDayOfMonth(index - startPlaceholders)
                            isToday = Today == date.withDayOfMonth(index - startPlaceholders)
                        }
                        // 后置补位
                        else -> {
                            // Numbering of the following month starts at 1 at the first index past
                            // the current month's last day.
                            val dayIndex = index - (dayCount + startPlaceholders)
                            dateToVisible = date.plusMonths(1).withDayOfMonth(dayIndex)
                            isDisabled = true
                        }
                    }
                    // Compares whole dates, so days outside the bounds within the first or last
                    // reachable month are disabled.
                    val isOutOfRange = dateToVisible.isAfter(maxDate) || dateToVisible.isBefore(minDate)
                    if (isOutOfRange) {
                        isDisabled = true
                    }
                    // 选中日期的高亮处理
                    val isSelected =
                        dateToVisible == selectedStartDate || dateToVisible == selectedEndDate
                    // The when below draws a translucent strip. The start cell gets it rounded on
                    // the left only once an end exists, the end cell gets it rounded on the right,
                    // and cells strictly between get it square, so the strip runs across the row.
                    Box(
                        modifier = Modifier
                            .padding(vertical = 5.dp)
                            .weight(1f)
                            .height(34.dp)
                            .then(
                                when {
                                    // 开始日期的背景
                                    dateToVisible == selectedStartDate && selectedEndDate != null -> Modifier.background(
                                        MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
                                        RoundedCornerShape(
                                            topStart = bgCorner8,
                                            bottomStart = bgCorner8
                                        )
                                    )
                                    // 结束日期的背景
                                    dateToVisible == selectedEndDate -> Modifier.background(
                                        MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
                                        RoundedCornerShape(
                                            topEnd = bgCorner8,
                                            bottomEnd = bgCorner8
                                        )
                                    )
                                    // 中间日期的背景
                                    selectedStartDate != null
                                            && dateToVisible.isAfter(selectedStartDate)
                                            && selectedEndDate != null
                                            && dateToVisible.isBefore(selectedEndDate) -> Modifier.background(
                                        MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
                                    ).apply {
                                        // apply runs while the when is evaluated, so cells inside
                                        // the range, including neighbouring-month ones, are drawn
                                        // undimmed and without the today colour.
                                        isToday = false
                                        isDisabled = false
                                    }

                                    else -> Modifier
                                }
                            )
                            .clickable(enabled = clickEnabled && !isOutOfRange) {
                                // With only a start chosen, a tap closes the range and orders its
                                // two ends. Example: start on the 10th, tap the 4th, giving the
                                // 4th to the 10th. With nothing chosen, or a full range already
                                // chosen, the tap starts a new range.
                                if (selectedStartDate != null && selectedEndDate == null) {
                                    when {
                                        dateToVisible.isBefore(selectedStartDate) -> {
                                            onDateRangeChange(
                                                dateToVisible,
                                                selectedStartDate
                                            )
                                        }

                                        // Tapping the start date itself matches neither branch, so
                                        // the selection is left unchanged.
                                        dateToVisible.isAfter(selectedStartDate) -> {
                                            onDateRangeChange(
                                                selectedStartDate,
                                                dateToVisible
                                            )
                                        }
                                    }
                                } else {
                                    onDateRangeChange(dateToVisible, null)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The start and end cells get a solid rounded box behind the number, drawn
                        // over the translucent strip.
                        if (isSelected) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(34.dp)
                                    .background(
                                        MaterialTheme.colorScheme.primary,
                                        RoundedCornerShape(bgCorner8)
                                    )
                            )
                        }
                        DayItem(dateToVisible, isToday, isDisabled, isSelected,cellBottomIcon)
                    }
                }
            }
        }
    }
}

@Composable
private fun DayItem(
    date: LocalDate,
    isToday: Boolean = false,
    isDisabled: Boolean = false,
    isSelected: Boolean = false,
    cellBottomIcon: @Composable ((LocalDate) -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .then(
                if (isDisabled && !isSelected) {
                    // Selected cells keep full opacity even when they are out of range or in a
                    // neighbouring month.
                    Modifier.alpha(0.4f)
                } else {
                    Modifier
                }
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = date.dayOfMonth.toString(),
            color = when {
                // Selection wins over today, so a selected today uses the selected text colour.
                isSelected -> {
                    backgroundColorLight
                }

                isToday -> {
                    MaterialTheme.colorScheme.primary
                }

                else -> {
                    MaterialTheme.colorScheme.onPrimary
                }
            },
            fontSize = 14.sp
        )
        // The optional icon is drawn under the number in every cell, neighbouring-month cells
        // included.
        cellBottomIcon?.invoke(date)
    }
}

/**
 * remember has no keys, so these arguments are read only on the first composition; later changes
 * to them are ignored.
 */
@Composable
fun rememberCalendarState(
    initialMonth: LocalDate = Today,
    selectedStartDate: LocalDate? = null,
    selectedEndDate: LocalDate? = null
): CalendarState {
    val scope = rememberCoroutineScope()
    // 2000 pages starting at page 1000 reach 1000 months before Today's month and 999 after it.
    val pagerState = rememberPagerState(initialPage = InitialPage) { TotalPage }
    val state = remember {
        CalendarStateImpl(
            initialMonth,
            selectedStartDate,
            selectedEndDate,
            pagerState,
            scope
        )
    }
    // 同步pager的变化
    LaunchedEffect(Unit) {
        // snapshotFlow emits each time the settled page changes. Passing false stops setMonth from
        // launching a scroll back to the page the pager is already on.
        snapshotFlow { pagerState.currentPage }.collect {
            val month = Today.plusMonths((it - InitialPage).toLong())
            state.setMonth(month, false)
        }
    }
    return state
}

private const val InitialPage = 1000

private const val TotalPage = 2000

/**
 * A top-level val is computed once, when this file's class is first initialised, so Today stays
 * fixed for the process. The LocalDate.now() defaults elsewhere are read on each call.
 */
internal val Today: LocalDate = LocalDate.now()

/**
 * Index 0 is Sunday, which matches the grid's column layout.
 */
private val WeekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

/**
 * The shown month and the selected range as Compose state. setMonth with scrollToPage also moves
 * the pager to that month's page (InitialPage is Today's month).
 */
private class CalendarStateImpl(
    initialMonth: LocalDate,
    selectedStartDate: LocalDate?,
    selectedEndDate: LocalDate?,
    override val pagerState: PagerState,
    private val scope: CoroutineScope
) : CalendarState {
    // Compose state, so readers recompose when it changes; the private setters route every change
    // through the two methods below.
    override var currentMonth by mutableStateOf(initialMonth)
        private set
    override var selectedStartDate by mutableStateOf(selectedStartDate)
        private set
    override var selectedEndDate by mutableStateOf(selectedEndDate)
        private set

    override fun setMonth(month: LocalDate, scrollToPage: Boolean) {
        currentMonth = month
        if (scrollToPage) {
            // Only the year and month count. Example: a month two months before Today's month
            // gives page 998.
            val page = InitialPage + ChronoUnit.MONTHS.between(YearMonth.from(Today), YearMonth.from(month)).toInt()
            // animateScrollToPage suspends, so it runs in the composition's scope. When the page
            // settles, the pager collector calls setMonth again with false and the same month.
            scope.launch { pagerState.animateScrollToPage(page) }
        }
    }

    // No ordering check is made here; DaysGrid always passes the earlier date first.
    override fun setDateRangeChange(startDate: LocalDate?, endDate: LocalDate?) {
        selectedStartDate = startDate
        selectedEndDate = endDate
    }
}
