/*
 * Base class for tests that reach one tracker's pages through its hub. A subclass signs in with
 * `imei`, then calls `openFromHub`. That method grants both location permissions before `start`,
 * so no rationale dialog appears. It then taps the tracker's row by a substring of its IMEI, and
 * then the entry whose text comes from the given string resource. `type` waits for a focused text
 * field and replaces that field's whole text.
 */
package com.fenvilor.xiaomionline.ui.car

import android.Manifest
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.performTextReplacement
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import org.robolectric.Shadows.shadowOf

/**
 * The pages of one tracker, opened from its hub (car_detail) as a user does.
 */
abstract class DeviceHubTest : PageTest() {
    /** The tracker that is online, with a track and alarms (stubs/backend/backend-data.json). */
    val imei = "868120300000011"

    /** Signs in with the tracker [imei]. */
    fun signIn() = signIn("13700000001", imei)

    /** Starts the app with location allowed (no rationale dialog), opens the tracker's hub from the car list and there the entry [page]. */
    fun openFromHub(page: Int) {
        shadowOf(MyApplication.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        start()
        click(imei, substring = true)
        click(text(page))
    }

    /** Types into the field that has the focus, as a dialog with a text field gives it when it opens. */
    fun type(value: String) {
        // This waits first because the dialog's field only takes focus after the dialog has
        // opened. Without the wait, `onNode` would find no focused field and the replacement would
        // fail.
        waitUntil("a focused field") { rule.onAllNodes(hasSetTextAction() and isFocused()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and isFocused()).performTextReplacement(value)
    }
}
