package com.fenvilor.xiaomionline

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.data.repository.TestBackend
import com.fenvilor.xiaomionline.utils.AppUserUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start: MainActivity shows the splash ad, then the login page or, with a stored login, the car tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    init {
        TestBackend.server
    }

    @After
    fun forgetUser() = AppUserUtil.onUserDelete()

    private fun startAndSkipAd(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { rule.onNodeWithText("跳过").performClick() }

    @Test
    fun loggedOutShowsTheLoginPage() {
        startAndSkipAd().use {
            rule.onNodeWithText(getStringById(R.string.login)).assertIsDisplayed()
        }
    }

    @Test
    fun storedLoginShowsTheCarTabWithTheAccountsDevices() {
        runBlocking {
            TestBackend.signIn("13700000001")
            DeviceRepoImpl().bind("868120300000011")
        }
        startAndSkipAd().use {
            rule.waitUntil(5000) { rule.onAllNodesWithText("868120300000011").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
