/*
 * Tests app updates against the stub backend. Publishing a `Release` makes a newer version
 * available, which the app offers at start by showing its summary. Restarting the backend drops
 * the release, so the first download fails with a toast. Publishing it again lets the download
 * finish and hand an ACTION_VIEW intent for the package to the installer. The downloaded file is
 * then compared with the stub's content. The version-row test checks that each tap asks the server
 * again.
 */
package com.fenvilor.xiaomionline.ui.me

import android.content.Intent
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.TestBackend
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.Release

/** The app's update (J06) and the about page's version row (J46). */
class AboutPageTest : PageTest() {


    /**
     * Version 2 is newer than the app's own, which the about page shows as V1.0.
     */
    private val release = Release("offic", 0, version = 2, summary = "Second release", file = "xmzx-offic-2.apk")

    @Test
    fun aNewerReleaseIsDownloadedAndHandedToTheInstallerAndAFailedDownloadSaysSo() {
        TestBackend.server.publish(release)
        start()
        waitFor("Second release")

        // a backend that has lost the package (a fresh one, without the release)
        TestBackend.restart()
        click(text(R.string.immediate_update))
        waitToast(text(R.string.download_fail_please_retry))

        TestBackend.server.publish(release)
        click(text(R.string.immediate_update))
        waitFor(text(R.string.immediate_install))
        // `peek` leaves the intent queued, so the next line can take it.
        waitUntil("the installer started") { shadowOf(MyApplication.application).peekNextStartedActivity() != null }
        val install = shadowOf(MyApplication.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // the file the provider's uri stands for (read directly: Robolectric's file descriptors fail on this JDK)
        val apk = File(MyApplication.application.filesDir, install.data!!.lastPathSegment!!)
        assertEquals("xmzx-offic-2.apk: stand-in package of version 2\n", apk.readText())
    }

    @Test
    fun versionRowChecksAgainAndSaysWhetherTheAppIsTheLatest() {
        signIn("13700000046")
        start()
        click(text(R.string.home_menu_me))
        click(text(R.string.about))
        // With nothing published yet, the tap finds no newer release and says so by toast.
        click("V1.0 | " + text(R.string.already_last_version))
        waitToast(text(R.string.already_last_version))

        TestBackend.server.publish(release)
        // The row's text has not changed yet, so the same label still finds it after the release
        // is published.
        click("V1.0 | " + text(R.string.already_last_version))
        waitFor("V1.0 | " + text(R.string.have_last_version))
        node("Second release").assertExists()
    }

}
