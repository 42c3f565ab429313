/*
 * Page tests of the start of MainActivity. Each start() launches a new activity and taps past the
 * splash ad. The tests check what stays stored across these restarts and how a token the backend
 * no longer knows is handled.
 */
package com.fenvilor.xiaomionline

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import com.fenvilor.xiaomionline.data.repository.TestBackend
import com.fenvilor.xiaomionline.utils.AppUserUtil
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start: the splash ad (J02), the privacy consent (J03) and the stored login (J04). */
class MainActivityTest : PageTest() {

    @Test
    fun skippingTheAdShowsTheLoginPageAndAgreedPrivacyIsNotAskedAgain() {
        // freshInstall stores consent as given, so it is cleared here to make the consent dialog
        // appear.
        AppUserUtil.setAgreePrivacy(false)
        start().use {
            // Agreeing removes the dialog and leaves the login page.
            click(text(R.string.me_read_agree))
            waitGone(text(R.string.me_read_agree))
            node(text(R.string.login)).assertExists()
        }
        // Checked after the activity closes, so the consent must have been stored, not just held
        // in memory.
        assertTrue(AppUserUtil.isAgreePrivacy())
        start().use {
            node(text(R.string.login)).assertExists()
            // Count 0 rather than a wait, because the second start must not show the dialog at
            // all.
            rule.onAllNodesWithText(text(R.string.me_read_agree)).assertCountEquals(0)
        }
    }

    @Test
    fun storedLoginSurvivesARestartUntilTheServerForgetsTheToken() {
        // Registers the phone, stores its login and binds the tracker, so a start lands on a page
        // showing that tracker's number.
        signIn("13700000001", "868120300000011")
        start().use { waitFor("868120300000011", substring = true) }
        // A second start shows the stored login is not lost after the first restart.
        start().use { waitFor("868120300000011", substring = true) }

        // A fresh backend no longer knows the stored token, so the next start's request fails and
        // the app drops back to login with the expiry toast.
        TestBackend.restart()
        start().use {
            waitFor(text(R.string.login))
            waitToast(text(R.string.tip_token_expire))
        }
    }
}
