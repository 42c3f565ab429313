/*
 * Covers the home screen's tabs and the car tab's device list, its search and adding a device.
 * Each test signs in an account bound to some of the IMEIs in the companion object. The QR scanner
 * runs as its own activity. The test launches it from the intent Robolectric recorded, moving the
 * main activity to STARTED while the scanner is open and back to RESUMED after it closes. Frames
 * for the scanner are supplied through ScanCamera.hold, built from a QR code encoded with ZXing.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.ui.widget.scanner.CameraFrame
import com.fenvilor.xiaomionline.ui.widget.scanner.QrCodeScannerActivity
import com.fenvilor.xiaomionline.ui.widget.scanner.ScanCamera
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The home tabs (J05), the car tab's list (J19), its search (J20), adding a device (J10). */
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
        // With the alarm tab's label gone, the bottom bar is hidden on the sub-page.
        waitGone(text(R.string.home_menu_alarm))
        back()
        waitFor(text(R.string.home_menu_alarm))

        // the scanner, opened from the car tab and closed, leaves the car tab with its bar
        click(text(R.string.not_active))
        click(text(R.string.add_device_home))
        val started = shadowOf(MyApplication.application).nextStartedActivity
        assertEquals(QrCodeScannerActivity::class.java.name, started.component?.className)
        // STARTED matches the main activity being covered by the scanner. It is moved back to
        // RESUMED once the scanner has finished.
        main.moveToState(Lifecycle.State.STARTED)
        ActivityScenario.launch<QrCodeScannerActivity>(started).use { scanner ->
            waitFor(text(R.string.no_scan_manually_add))
            back(scanner)
            // Back on the scanner finishes it instead of moving within it.
            scanner.onActivity { assertTrue(it.isFinishing) }
        }
        main.moveToState(Lifecycle.State.RESUMED)
        waitFor(text(R.string.home_menu_alarm))
        click(text(R.string.home_menu_me))
        waitFor(text(R.string.unbind_device))

        back()
        // Back on a tab other than the car tab still finishes the activity; it does not switch to
        // the car tab.
        main.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun theListFiltersByStatePullsServerChangesAndKeepsAnInactiveDeviceClosed() {
        signIn("13700000001", ONLINE, NOT_ACTIVE)
        start()
        waitFor(text(R.string.how_many_device, 2))

        click(text(R.string.online))
        // The online filter drops the inactive tracker, and the not-active filter then drops the
        // online one.
        waitGone(NOT_ACTIVE)
        node(ONLINE).assertExists()
        click(text(R.string.not_active))
        waitGone(ONLINE)
        click(NOT_ACTIVE)
        waitToast(text(R.string.device_not_active))
        // Tapping the inactive device only shows a toast, and the hub's self-check entry never
        // appears.
        rule.onAllNodesWithText(text(R.string.self_check)).assertCountEquals(0)

        // another phone of the account binds a tracker: pulling the list down shows it
        click(text(R.string.offline))
        loaded() // the tab's own reload
        // The device is bound on the server after the tab's load, so only the pull-to-refresh can
        // show it.
        runBlocking { DeviceRepoImpl().bind(OFFLINE) }
        // Swiping from the add-device text down to four times its bottom is a long enough pull to
        // trigger the refresh.
        node(text(R.string.add_device_home)).performTouchInput { swipeDown(endY = bottom * 4) }
        waitFor(OFFLINE)
        click(text(R.string.all))
        // All shows 3: the two devices bound at sign-in plus the new one.
        waitFor(text(R.string.how_many_device, 3))
    }

    @Test
    fun theSearchFiltersByNameOrImeiTailAndOpensThePickedDevice() {
        signIn("13700000001", ONLINE, OFFLINE)
        runBlocking { DeviceRepoImpl().updateName(ONLINE, "Van 7") }
        start()
        waitFor("Van 7")
        rule.onAllNodes(hasClickAction() and noText)[0].performClick() // the search icon

        waitFor(text(R.string.input_imei_tail_search))
        val search = rule.onNode(hasSetTextAction())
        // Searching for Van keeps Van 7 and hides OFFLINE, whose name does not contain it.
        search.performTextInput("Van")
        waitGone(OFFLINE)
        // A name that no device has empties the list.
        search.performTextReplacement("Truck")
        waitFor(text(R.string.no_data))
        rule.onAllNodesWithText("Van 7").assertCountEquals(0)
        search.performTextReplacement(ONLINE.takeLast(4)) // the tail of Van 7's IMEI, as the hint asks
        waitFor("Van 7")
        rule.onAllNodesWithText(OFFLINE).assertCountEquals(0)
        // 7 appears in Van 7's name and in neither IMEI, so only Van 7 remains to be opened.
        search.performTextReplacement("7")
        click("Van 7")
        waitFor(text(R.string.self_check))
        node("Van 7").assertExists()
    }

    @Test
    fun aDeviceIsAddedByItsQrCodeOrByTypingItsImei() {
        signIn("13700000001")
        val main = start()
        click(text(R.string.add_device_home))
        val started = shadowOf(MyApplication.application).nextStartedActivity
        main.moveToState(Lifecycle.State.STARTED)
        ActivityScenario.launch<QrCodeScannerActivity>(started).use { scanner ->
            ScanCamera.hold(qrCode(ONLINE))
            waitToast(text(R.string.add_device_success))
            ScanCamera.hold(null)

            click(text(R.string.no_scan_manually_add))
            waitFor(text(R.string.please_input_device_imei))
            val imei = rule.onNode(hasSetTextAction())
            // An IMEI the backend does not have is refused with the server's error toast.
            imei.performTextInput("868120300000099")
            click(text(R.string.confirm))
            waitToast("设备不存在")
            imei.performTextReplacement(OFFLINE)
            click(text(R.string.confirm))
            waitToast(text(R.string.add_device_success))
            waitGone(text(R.string.input_device_code))
            back(scanner)
        }
        main.moveToState(Lifecycle.State.RESUMED)
        // Back on the list, both devices added in the scanner show.
        waitFor(ONLINE)
        waitFor(OFFLINE)
    }

    /** The camera frame of a QR code of [text], black on white. */
    private fun qrCode(text: String): CameraFrame {
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // One byte per pixel in row-major order: index it is column it % width and row it / width.
        // For example, index 241 is column 1 of row 1.
        return CameraFrame(bits.width, bits.height, ByteArray(bits.width * bits.height) {
            // A set module becomes 0, black. An unset one becomes -1, the byte 0xFF, white.
            if (bits[it % bits.width, it / bits.width]) 0 else -1
        })
    }

    companion object {
        const val ONLINE = "868120300000011"
        const val OFFLINE = "868120300000029"
        /**
         * Bound but not activated, so tapping it on the list only shows a toast.
         */
        const val NOT_ACTIVE = "868120300000037"
    }
}
