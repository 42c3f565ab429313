/*
 * Exercises one tracker's pages reached from the car tab. Each test signs in an account bound to
 * ONLINE, plus OFFLINE for unbinding, and drives the UI through PageTest's helpers. Changes made
 * on the server with DeviceRepoImpl must appear on the page at its next refresh, and edits made on
 * the page are read back from the server. For the album step, the test registers its own
 * ContentProvider and a Robolectric input stream, so the Uri the picker returns resolves to a
 * small PNG.
 */
package com.fenvilor.xiaomionline.ui.car

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.data.repository.TestBackend
import java.io.ByteArrayOutputStream
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** One device from the car tab: the hub (J21), live location (J22), focus (J24), info and edits (J25, J07, J08), unbind (J37). */
class CarTabDeviceTest : PageTest() {

    @Test
    fun theHubShowsTheDeviceOnItsMapAndOpensEachOfItsPages() {
        signIn("13700000001", ONLINE)
        start()
        click(ONLINE)
        waitFor(text(R.string.self_check))

        // the marker's window with the device's place (as the card shows it) is on screen: the camera, first over
        // Beijing, went to the device
        val place = "深圳市福田区华强北路华强北"
        // The card and the marker's window both carry the same place text. Two matching nodes
        // therefore mean the window is shown.
        waitUntil("the card's place and the window's") { rule.onAllNodesWithText(place).fetchSemanticsNodes().size == 2 }
        passTime(1000) // the camera moves over 300 ms
        // The first node is checked for visibility only after the camera's move has finished.
        rule.onAllNodesWithText(place)[0].assertIsDisplayed()

        // Each hub entry is paired with a text its page shows. Every page is opened, checked and
        // left before the next, and waitGone confirms the hub is back first.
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
            back()
            waitGone(page)
        }
    }

    @Test
    fun liveLocationShowsTheDevicesValuesAndTakesChangesOnItsTimer() {
        openLiveLocation()
        // These are the device's values as the backend's data gives them.
        listOf(text(R.string.still), "6.2km", "正东", "正常模式").forEach { node(it).assertExists() }
        // A substring match, because the number sits inside a longer text with spaces around it.
        node(" 1523.4 ", substring = true).assertExists()

        // a name given on the server shows when the 15 s countdown refreshes the device
        runBlocking { DeviceRepoImpl().updateName(ONLINE, "Van 7") }
        // After 10 s of the 15 s countdown the old name still shows. 6 s more makes 16 s, past the
        // refresh.
        passTime(10_000)
        rule.onAllNodesWithText("Van 7").assertCountEquals(0)
        passTime(6_000)
        waitFor("Van 7")
    }

    @Test
    fun focusFollowsTheDeviceOnAFullMap() {
        openLiveLocation()
        click(text(R.string.track_focus))
        waitFor(text(R.string.track_focusing))
        listOf(text(R.string.still), "正东", "正常模式").forEach { node(it).assertExists() }
        // the device's window on the map, the camera on it
        waitUntil("the imei on the card and in the window") { rule.onAllNodesWithText(ONLINE).fetchSemanticsNodes().size == 2 }
        passTime(1000)
        rule.onAllNodesWithText(ONLINE)[0].assertIsDisplayed()
    }

    @Test
    fun deviceInfoRenamesSetsAScenarioAndAnAlbumPictureAndTheListFollows() {
        signIn("13700000001", ONLINE)
        val main = start()
        click(ONLINE)
        rule.onAllNodesWithText(text(R.string.device_detail)).onLast().performClick()
        waitFor("ICCID")

        click(text(R.string.device_name))
        waitFor(text(R.string.modify_device_name))
        rule.onNode(hasSetTextAction()).performTextReplacement("Van 7")
        click(text(R.string.confirm))
        waitToast(text(R.string.modify_success))
        waitFor("Van 7")

        click(text(R.string.use_scene))
        waitFor(text(R.string.please_choice_scenario))
        // The scenario options have no text, so the last clickable textless node inside the dialog
        // is picked. The server later reports scenario 4.
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()) and noText).onLast().performClick() // the fourth scenario
        click(text(R.string.confirm))
        waitGone(text(R.string.please_choice_scenario))
        waitToast(text(R.string.modify_success))

        val photo = Uri.parse("content://test.album/1")
        // Registers Album under the Uri's authority so that a query for the display name gets
        // car.png. The bytes come from the stream registered next.
        Robolectric.setupContentProvider(Album::class.java, photo.authority)
        shadowOf(MyApplication.application.contentResolver).registerInputStream(photo, ByteArrayInputStream(png()))
        click(text(R.string.device_icon))
        click(text(R.string.album))
        main.onActivity {
            // Robolectric only records the picker's start, so the result is delivered by hand with
            // the photo's Uri.
            val picker = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        }
        waitToast(text(R.string.modify_success))
        val stored = runBlocking { DeviceRepoImpl().getDeviceInfo(ONLINE) }.data
        assertEquals(4, stored.scenario)
        // The picture was uploaded: its stored URL lies under the server's files/ path.
        assertTrue(stored.devicePic.orEmpty().startsWith(TestBackend.server.baseUrl + "files/"))

        // back on the list, the device has its new name
        back()
        waitFor(text(R.string.self_check))
        back()
        // The list's count text for one device shows the car tab is back.
        waitFor(text(R.string.how_many_device, 1))
        node("Van 7").assertExists()
    }

    @Test
    fun unbindingTakesTheSmsCodeAndTheListShrinks() {
        signIn("13700000001", ONLINE, OFFLINE)
        start()
        click(text(R.string.home_menu_me))
        click(text(R.string.unbind_device))
        waitFor(OFFLINE)
        click(text(R.string.unbind)) // the first row's: ONLINE
        waitFor(text(R.string.confirm_unbind))
        node(ONLINE).assertExists()

        val code = requestCode("13700000001", 2)
        val field = rule.onNode(hasSetTextAction())
        // A wrong code is built from the real one: add 1, wrap at 1000000 and pad to six digits.
        // For example, 999999 gives 000000.
        field.performTextInput("%06d".format((code.toInt() + 1) % 1_000_000))
        click(text(R.string.confirm_unbind))
        waitToast("验证码错误")
        // Replacing the text removes the wrong code before the right one is entered.
        field.performTextReplacement(code)
        click(text(R.string.confirm_unbind))
        waitToast(text(R.string.unbind_device_success))

        waitGone(text(R.string.confirm_unbind))
        waitGone(ONLINE)
        node(OFFLINE).assertExists()
    }

    private fun openLiveLocation() {
        signIn("13700000001", ONLINE)
        start()
        click(ONLINE)
        click(text(R.string.detail))
        waitFor(text(R.string.track_focus))
    }

    /**
     * A small valid PNG byte array, served as the picked photo.
     */
    private fun png() = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** The photo album's names of its pictures, whose type it does not tell (their bytes are registered with the content resolver). */
    class Album : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        // Every query returns one row with the display name car.png, whatever the Uri or
        // projection.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("car.png")) }
        // Writes are not served: insert returns null, and update and delete change no rows.
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * ONLINE is the tracker opened in every test here. OFFLINE is also bound only for the
         * unbinding test.
         */
        const val ONLINE = "868120300000011"
        const val OFFLINE = "868120300000029"
    }
}
