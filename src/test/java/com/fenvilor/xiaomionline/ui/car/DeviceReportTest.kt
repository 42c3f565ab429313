/*
 * Tests the statistical report's three tabs and their detail pages. A tab tapped while a list is
 * still loading drops its request, so every tab change goes through `lastThreeDays`. That helper
 * waits for loading to end both before the tap and after the tab's first list arrives, and only
 * then switches to three days. `openDetail` builds on it, and `backToReport` waits for the reload
 * that follows a return. The first test also checks the filter's rule that a start may not come
 * after its end.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.espresso.Espresso.pressBack
import com.fenvilor.xiaomionline.R
import java.time.LocalDate
import org.junit.Test

/**
 * The statistical report from the hub (J32) and its record details (J33), over the last three days of
 * the tracker's data: 2 trips (0.91 km and 2.17 km), 3 stays, 4 alarms of 4 types.
 */
class DeviceReportTest : DeviceHubTest() {
    /** Opens a tab, waits until its first list (today's) has come, as a row ([rowText]) or none, and asks for the last three days. */
    private fun lastThreeDays(tab: Int, rowText: String) {
        loaded() // a tab tapped while a list loads would load nothing (its request is dropped)
        click(text(tab))
        // The first list is today's, which may have no rows. Either the tab's column label or the
        // no-data text shows that it has arrived.
        waitUntil { listOf(rowText, text(R.string.no_data)).any { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        loaded()
        click(text(R.string.last_three_day2))
    }

    @Test
    fun eachTabListsItsRowsUnderItsSummary() {
        signIn()
        openFromHub(R.string.statistical_report)
        lastThreeDays(R.string.travel_report, text(R.string.start_address))
        waitFor("3.08km") // the summary: the trips' mileage
        listOf("2次", "0.91km", "2.17km").forEach { node(it).assertExists() }

        lastThreeDays(R.string.stay_report, text(R.string.stay_duration))
        waitFor("3次")
        node("56分钟").assertExists()

        lastThreeDays(R.string.alarm_report, text(R.string.alarm_address))
        waitFor("4次")
        rule.onAllNodesWithText("1次").assertCountEquals(4) // one alarm of each type
        node("超速报警").assertExists()

        click(text(R.string.filter)) // the range starts and ends today; the start's wheels show
        val today = LocalDate.now()
        // Dragging upward by three node heights spins the year wheel later, putting the start
        // after the end, which is still today.
        rule.onNode(hasText(today.year.toString()), useUnmergedTree = true) // the year wheel, dragged to a later year
            .performTouchInput { down(center); moveBy(Offset(0f, -3f * height)); up() }
        waitUntil { rule.onAllNodesWithText(today.toString()).fetchSemanticsNodes().size == 1 } // only the end is today
        click(text(R.string.confirm))
        // Confirming a start later than its end is refused with this toast, and the range is not
        // applied.
        waitToast(text(R.string.time_start_no_more_end))
    }

    /** On the last three days of [tab], opens the row that shows [value]; its detail page shows the device and [value]. */
    private fun openDetail(tab: Int, rowText: String, value: String) {
        lastThreeDays(tab, rowText)
        waitFor(value)
        rule.onAllNodesWithText(value).onLast().performClick() // the row (an alarm type is also in the summary)
        // The detail page is recognised by its device-number line carrying `imei`.
        waitFor("设备编号:$imei")
        node(value).assertExists()
    }

    /** Back on the report, its tab loads again; a tab opened meanwhile would load nothing (its request is dropped). */
    private fun backToReport() {
        pressBack()
        // Waits for the reload the report starts on return; see the first step of `lastThreeDays`
        // for why a tap must not come earlier.
        loaded()
    }

    @Test
    fun aTripAStayAndAnAlarmOpenTheirDetails() {
        signIn()
        openFromHub(R.string.statistical_report)
        // Each value belongs to exactly one row in the data: the shorter trip, the 56-minute stay,
        // the over-speed alarm.
        openDetail(R.string.travel_report, text(R.string.start_address), "0.91km")
        backToReport()
        openDetail(R.string.stay_report, text(R.string.stay_duration), "56分钟")
        backToReport()
        openDetail(R.string.alarm_report, text(R.string.alarm_address), "超速报警")
    }
}
