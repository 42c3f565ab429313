/*
 * Drives the remote-setting page and checks each effect on the backend, not only on screen.
 * `serverState` reads the tracker's stored command state through `RemoteSetRepoImpl`, blocking the
 * test thread. The switch and location-mode tests first wait for the device state ("20%"), because
 * the page builds its commands from it. They then act and compare the stored fields. The log test
 * sends two commands straight through the repository before opening the page, so the log has rows
 * to list.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.RemoteSetRepoImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Remote settings from the hub: alarm commands (J26), the command log (J27), the location mode (J28). */
class DeviceRemoteTest : DeviceHubTest() {
    /**
     * Each call is a new request, so every assertion sees what the backend holds at that moment
     * rather than a cached value.
     */
    private fun serverState() = runBlocking { RemoteSetRepoImpl().getCmdState(imei).data }

    @Test
    fun theOverSpeedAlarmAndItsThresholdReachTheDevice() {
        signIn()
        openFromHub(R.string.remote_setting)
        waitFor("20%") // the device's state has come (a switch sends its threshold from it)
        // the switch at the end of the over-speed alarm's title row (off at first)
        node(text(R.string.alarm_over_speed)).performTouchInput { click(centerRight + Offset(25.dp.toPx(), 0f)) }
        waitToast(text(R.string.wait_device_resp_later_check))
        waitFor("80km/h", millis = 10_000) // switched on (the state is asked for again 3 s after a command), the threshold shows
        assertEquals(1, serverState().overspeedAlarmState)

        click("80km/h")
        click(text(R.string.reset)) // the threshold's lowest value
        click(text(R.string.confirm))
        waitFor("30km/h", millis = 10_000)
        // Both the switch state and the lowered threshold, 30, must be stored. Putting them in one
        // list checks both with a single assertion.
        assertEquals(listOf(1, 30), serverState().let { listOf(it.overspeedAlarmState, it.overspeedAlarmSpeedThreshold) })
    }

    @Test
    fun theCommandLogListsTheCommandsSent() {
        signIn()
        runBlocking {
            // Sends two commands with no UI: CC_32 with "1,80" and CC_33 with "0". The log below
            // is expected to show them as the over-speed and vibration alarms, with their values
            // and the signed-in phone.
            RemoteSetRepoImpl().sendCmd(imei, "CC_32", "1,80", 1)
            RemoteSetRepoImpl().sendCmd(imei, "CC_33", "0", 1)
        }
        openFromHub(R.string.remote_setting)
        click(text(R.string.action_log))
        waitFor("1,80")
        listOf("超速报警", "震动报警", "0", "13700000001").forEach { node(it).assertExists() }
    }

    @Test
    fun aLocationModePickedInThePopupReachesTheDevice() {
        signIn()
        openFromHub(R.string.remote_setting)
        waitFor("20%") // the device's state has come (the popup starts from it)
        click(text(R.string.location_model))
        // the mode wheel (the last 正常模式: the page's row shows it too), turned by one row
        rule.onAllNodes(hasText(text(R.string.normal_model)), useUnmergedTree = true).onLast()
            .performTouchInput { down(center); moveBy(Offset(0f, -40.dp.toPx())); advanceEventTime(200); up() }
        waitFor(text(R.string.power_save_model))
        click(text(R.string.confirm))
        waitUntil { serverState().workMode == 3 } // the device's code of 省电模式
        // The test sets no period itself, so 10 is the value the page sends along with power-save
        // mode.
        assertEquals(10, serverState().workModePeriod)
    }
}
