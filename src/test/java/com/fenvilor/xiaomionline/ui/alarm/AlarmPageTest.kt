/*
 * Checks the alarm tab for a signed-in account with two trackers. The filter popup moves the start
 * date back by turning the year wheel, and the count in parentheses is checked for the whole
 * account, for a picked device and for one alarm type. A second test reports older alarms to the
 * server before sign-in, so the filtered list is longer than one page, then swipes to load the
 * rest.
 */
package com.fenvilor.xiaomionline.ui.alarm

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.TestBackend
import java.time.LocalDate
import org.junit.Test
import stubs.backend.Alarm

/** J39: the alarm tab lists the account's alarms, then a picked device's, filtered by dates and types. */
class AlarmPageTest : PageTest() {

    /** The filter from some years back (the start date's year wheel turned) to its default end, with the alarm [types] tapped. */
    private fun filterFromYearsBack(vararg types: String) {
        click(text(R.string.filter))
        rule.onNodeWithText(LocalDate.now().year.toString(), useUnmergedTree = true).performTouchInput {
            // Swiping down on the current year turns the wheel toward earlier years, which moves
            // the start date back.
            swipeDown(centerY, centerY + 120f, durationMillis = 1000)
        }
        // Today's full date leaves the popup once the start date has changed, so its absence shows
        // the wheel has settled on another year.
        waitGone(LocalDate.now().toString())
        types.forEach { rule.onNode(hasText(it) and hasClickAction()).performClick() }
        click(text(R.string.confirm))
    }

    @Test
    fun alarmsOfAllDevicesThenThePickedDeviceThenOneType() {
        signIn("13700000039", "868120300000011", "868120300000029")
        start()
        click(text(R.string.home_menu_alarm))

        // No device picked yet: the alarms of both devices
        filterFromYearsBack()
        // Five alarms across both trackers: four on 868120300000011 and one on 868120300000029.
        waitFor("(5)")
        node("868120300000029").assertExists()

        // The device picked in the search: its alarms only, in the same range
        click(text(R.string.input_imei_tail_search))
        click("868120300000011")
        waitFor("(4)")
        waitGone("868120300000029")

        // One alarm type (the popup starts afresh after the search page)
        filterFromYearsBack("超速报警")
        waitFor("(1)")
        waitGone("震动报警")
    }

    @Test
    fun aSwipeUpAtTheListsEndShowsTheNextPage() {
        // 13 alarms in the range, over the 10 of a page; the 8 added are days old, so today's list (the tab's first) never has 10
        repeat(8) { TestBackend.server.report("868120300000011", Alarm(3, 3 * 86400L + 600L * it, 22.56, 114.07)) }
        signIn("13700000039", "868120300000011", "868120300000029")
        start()
        click(text(R.string.home_menu_alarm))
        filterFromYearsBack()
        waitFor("(10)")
        loaded()

        // Four swipes reach the list's end, where the remaining 3 alarms are fetched: 10 + 3 = 13.
        rule.onNode(hasScrollAction()).performTouchInput { repeat(4) { swipeUp() } }
        waitFor("(13)")
    }
}
