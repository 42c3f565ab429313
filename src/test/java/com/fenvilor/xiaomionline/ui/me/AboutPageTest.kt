package com.fenvilor.xiaomionline.ui.me

import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.TestBackend
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Release

/** The app's update (J06) and the about page's version row (J46). */
class AboutPageTest : PageTest() {

    /** As in a fresh process, no file-provider paths are cached yet (a cached one names an earlier test's folders). */
    @Before
    fun forgetFileProviderPaths() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    private val release = Release("offic", 0, version = 2, summary = "Second release", file = "xmzx-offic-2.apk")

    @Test
    fun aNewerReleaseIsDownloadedAndHandedToTheInstallerAndAFailedDownloadSaysSo() {
        TestBackend.server.publish(release)
        start()
        waitFor("Second release")

        // a backend that has lost the package (a fresh one, without the release)
        TestBackend.restart()
        click(text(R.string.immediate_update))
        waitMainToast(text(R.string.download_fail_please_retry))

        TestBackend.server.publish(release)
        click(text(R.string.immediate_update))
        waitFor(text(R.string.immediate_install))
        rule.waitUntil(5000) { shadowOf(MyApplication.application).peekNextStartedActivity() != null }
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
        click("V1.0 | " + text(R.string.already_last_version))
        waitMainToast(text(R.string.already_last_version))

        TestBackend.server.publish(release)
        click("V1.0 | " + text(R.string.already_last_version))
        waitFor("V1.0 | " + text(R.string.have_last_version))
        node("Second release").assertExists()
    }

    /** [waitToast], running what the network threads posted to the main looper meanwhile. */
    private fun waitMainToast(text: String) = rule.waitUntil(5000) {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast() == text
    }
}
