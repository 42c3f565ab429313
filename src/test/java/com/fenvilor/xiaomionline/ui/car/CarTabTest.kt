package com.fenvilor.xiaomionline.ui.car

import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.fenvilor.xiaomionline.MainActivity
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.widget.scanner.QrCodeScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The car tab and the home tabs: J05. */
class CarTabTest : PageTest() {

    @Test
    fun tabsSwitchTheBarHidesOnSubPagesAndBackOnATabLeavesTheApp() {
        signIn("13700000001", ONLINE)
        val main = start()
        waitFor(text(R.string.how_many_device, 1))

        click(text(R.string.home_menu_map))
        waitFor(text(R.string.location_direction))
        click(text(R.string.home_menu_alarm))
        waitFor(text(R.string.filter))
        click(text(R.string.home_menu_me))
        waitFor(text(R.string.unbind_device))
        click(text(R.string.home_menu_car))
        waitFor(text(R.string.how_many_device, 1))

        // a sub-page has no bar; back on the car tab it returns
        click(ONLINE)
        waitFor(text(R.string.self_check))
        waitGone(text(R.string.home_menu_alarm))
        back(main)
        waitFor(text(R.string.home_menu_alarm))

        // the scanner, opened from the car tab and closed, leaves the car tab with its bar
        click(text(R.string.not_active))
        click(text(R.string.add_device_home))
        val started = shadowOf(MyApplication.application).nextStartedActivity
        assertEquals(QrCodeScannerActivity::class.java.name, started.component?.className)
        main.moveToState(Lifecycle.State.STARTED)
        ActivityScenario.launch<QrCodeScannerActivity>(started).use { scanner ->
            waitFor(text(R.string.no_scan_manually_add))
            scanner.onActivity {
                it.onBackPressedDispatcher.onBackPressed()
                assertTrue(it.isFinishing)
            }
        }
        main.moveToState(Lifecycle.State.RESUMED)
        waitFor(text(R.string.home_menu_alarm))
        click(text(R.string.home_menu_me))
        waitFor(text(R.string.unbind_device))

        main.onActivity {
            it.onBackPressedDispatcher.onBackPressed()
            assertTrue(it.isFinishing)
        }
    }

    private fun back(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    }

    companion object {
        const val ONLINE = "868120300000011"
    }
}
