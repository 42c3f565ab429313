/*
 * Tests the delete dialog on its own, in a bare ComponentActivity running the app's Application
 * class. The composable returns a state object whose `show` opens the dialog, and its lambda
 * counts deletions. Each round shows the dialog on the UI thread, taps one button, then checks
 * that the title has gone and that the count is as expected.
 */
package com.fenvilor.xiaomionline.ui.widget

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The delete confirmation (fence delete): cancel keeps the item, confirm deletes it once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ComDeleteDlgTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun cancelClosesWithoutDeletingAndConfirmDeletes() {
        var deletes = 0
        lateinit var dlg: ComDlgStateOne
        // `dlg` is captured from the composition so the test can open the dialog from outside it.
        rule.setContent { dlg = rememberComDeleteDlg1 { deletes++ } }
        val title = rule.activity.getString(R.string.delete_confirm)

        // `show` changes Compose state, so it runs on the UI thread.
        rule.runOnUiThread { dlg.show() }
        rule.onNodeWithText(rule.activity.getString(R.string.cancel)).performClick()
        rule.onNodeWithText(title).assertDoesNotExist()
        assertEquals(0, deletes)

        rule.runOnUiThread { dlg.show() }
        rule.onNodeWithText(rule.activity.getString(R.string.confirm_delete)).performClick()
        rule.onNodeWithText(title).assertDoesNotExist()
        // A single confirm runs the delete exactly once.
        assertEquals(1, deletes)
    }
}
