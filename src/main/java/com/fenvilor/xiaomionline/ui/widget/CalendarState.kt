package com.fenvilor.xiaomionline.ui.widget

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Stable
import java.time.LocalDate

@Stable
interface CalendarState {
    /**
     * 跳转到指定月份
     * @param month 年月
     */
    fun setMonth(month: LocalDate, scrollToPage: Boolean = true)

    /**
     * 设置时间范围
     */
    fun setDateRangeChange(startDate: LocalDate?, endDate: LocalDate?)

    /**
     * 跳转到今天
     */
    fun toToday() {
        // The pager scrolls to today's page too.
        setMonth(Today)
        // Nulls clear both ends of the selected range.
        setDateRangeChange(null, null)
    }

    /**
     * 页数状态
     */
    val pagerState: PagerState


    /**
     * 当前选中的月份
     */
    val currentMonth: LocalDate

    /**
     * 选中的开始时间
     */
    val selectedStartDate: LocalDate?

    /**
     * 选中的结束时间
     */
    val selectedEndDate: LocalDate?
}
