package com.fenvilor.xiaomionline

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.data.repository.TestBackend
import com.fenvilor.xiaomionline.utils.AppUserUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The helper of the page tests: each test is a fresh install on a phone, against a fresh backend
 * stand-in. The host's part that Robolectric leaves out is done here: the manifest's androidx.startup
 * provider runs at process start, and effects are dispatched to the main thread as on a phone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
abstract class PageTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(effectContext = Dispatchers.Main)

    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun freshInstall() {
        TestBackend.restart()
        AppUserUtil.onUserDelete()
        AppUserUtil.setSavePwd(false)
        AppUserUtil.setRefuseGpsPermission(false)
        AppUserUtil.setScenarioTypeList(emptyList())
        AppUserUtil.setAgreePrivacy(true)
        startProcess()
    }

    @After
    fun close() {
        scenario?.takeIf { it.state != Lifecycle.State.DESTROYED }?.close()
    }

    /** Starts MainActivity and skips its splash ad. */
    fun start(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also {
            scenario = it
            click("跳过")
        }

    /** A registered account, stored as logged in (as after a login), that has bound the trackers [imeis]. */
    fun signIn(phone: String, vararg imeis: String) = runBlocking {
        TestBackend.signIn(phone)
        imeis.forEach { DeviceRepoImpl().bind(it) }
    }

    fun text(resId: Int, vararg args: Any): String = MyApplication.application.getString(resId, *args)

    fun node(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        waitFor(text, substring)
        return rule.onAllNodesWithText(text, substring)[0]
    }

    fun click(text: String, substring: Boolean = false) {
        node(text, substring).performClick()
    }

    fun waitFor(text: String, substring: Boolean = false, millis: Long = 5000) =
        rule.waitUntil(millis) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    fun waitGone(text: String, millis: Long = 5000) =
        rule.waitUntil(millis) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    fun waitToast(text: String, millis: Long = 5000) =
        rule.waitUntil(millis) { ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast() == text }

    companion object {
        /** What the platform does at process start: creating the manifest's providers runs map/AppDataInitStartup. */
        fun startProcess() {
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.fenvilor.xiaomionline.androidx-startup")
        }
    }
}
