package com.fenvilor.xiaomionline.ui.car

import android.Manifest
import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo.Companion.Indeterminate
import androidx.compose.ui.semantics.SemanticsProperties.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextReplacement
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The pages of one tracker, opened from its hub (car_detail) as a user does. The waits here let the
 * main looper's clock run while they wait, so that what the app posts there (effects sent from a
 * background thread, delays, the map's camera moves) goes on as on a phone; PageTest's waits don't.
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

    fun until(condition: () -> Boolean) =
        rule.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    fun see(text: String, substring: Boolean = false) =
        until { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Waits until no request shows its progress (the loading toast, a list's refresh indicator). */
    fun loaded() = until { rule.onAllNodes(SemanticsMatcher.expectValue(ProgressBarRangeInfo, Indeterminate)).fetchSemanticsNodes().isEmpty() }

    fun toast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    /** Types into the field that has the focus, as a dialog with a text field gives it when it opens. */
    fun type(value: String) {
        until { rule.onAllNodes(hasSetTextAction() and isFocused()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and isFocused()).performTextReplacement(value)
    }
}
