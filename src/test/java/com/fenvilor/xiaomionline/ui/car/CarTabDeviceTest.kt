package com.fenvilor.xiaomionline.ui.car

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** One device from the car tab: the hub (J21), live location (J22), focus (J24), info and edits (J25, J07, J08), unbind (J37). */
class CarTabDeviceTest : PageTest() {

    @Test
    fun theHubShowsTheDeviceOnItsMapAndOpensEachOfItsPages() {
        signIn("13700000001", ONLINE)
        val main = start()
        click(ONLINE)
        waitFor(text(R.string.self_check))

        // the marker's window with the device's name stands in the middle of the map: the camera is on it
        rule.waitUntil(5000) { rule.onAllNodesWithText(ONLINE).fetchSemanticsNodes().size == 2 }
        passTime(1000) // the camera moves over 300 ms
        rule.onAllNodesWithText(ONLINE)[0].assertIsDisplayed()

        listOf(
            R.string.detail to text(R.string.track_focus),
            R.string.history_track to text(R.string.sel_date_range),
            R.string.regional_fence to text(R.string.fence_list),
            R.string.remote_setting to text(R.string.action_log),
            R.string.statistical_report to text(R.string.travel_report),
            R.string.flow_card to text(R.string.flow_card_detail),
            R.string.message_setting to text(R.string.allow_notice),
            R.string.self_check to text(R.string.power_on_status),
            R.string.device_detail to "ICCID",
        ).forEach { (entry, page) ->
            rule.onAllNodesWithText(text(entry)).onLast().performClick() // "device_detail" is the title too
            waitFor(page)
            main.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitGone(page)
        }
    }

    /** Lets [millis] pass on the main looper's clock, where the pages' delays run. */
    private fun passTime(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    companion object {
        const val ONLINE = "868120300000011"
    }
}
