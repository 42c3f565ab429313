/*
 * Tests the track page's date sheet and its calendar. The first test clears the only chosen
 * location type to get the refusal toast. It then chooses base stations and three days, and
 * expects the player (speed "1x") to replace the sheet, with the chosen location way still shown.
 * The second test tells which month shows by reading the month pager's scroll position, so it
 * needs no date text.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.fenvilor.xiaomionline.R
import org.junit.Test

/** Track playback from the hub (J23): the date sheet's checks, then the player over the loaded track. */
class DeviceTrackTest : DeviceHubTest() {

    @Test
    fun aRangeWithPointsLoadsTheTrackAndOpensThePlayer() {
        signIn()
        openFromHub(R.string.history_track)
        click(text(R.string.satellite)) // the only location type chosen, now none
        click(text(R.string.start_playback))
        waitToast(text(R.string.please_choice_location_way))

        click(text(R.string.base_station)) // only the points that base stations located
        click(text(R.string.last_three_day))
        click(text(R.string.start_playback))
        waitFor("1x")
        waitGone(text(R.string.sel_date_range))
        node(text(R.string.location_way)).assertExists()
        node(text(R.string.base_station)).assertExists()
        click("1x")
        // Each tap on the speed label steps it up, here from 1x to 2x.
        waitFor("2x")
    }

    @Test
    fun todayBringsTheCalendarBackFromAnotherMonth() {
        signIn()
        openFromHub(R.string.history_track)
        val pager = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
        // The pager's horizontal scroll value changes with the page shown, so comparing it stands
        // in for comparing months.
        val shown = { pager.fetchSemanticsNode().config[SemanticsProperties.HorizontalScrollAxisRange].value() }
        val thisMonth = shown()
        rule.onNodeWithContentDescription("上个月").performClick()
        waitUntil("the month before") { shown() != thisMonth }
        click(text(R.string.today))
        waitUntil("this month again") { shown() == thisMonth }
    }
}
