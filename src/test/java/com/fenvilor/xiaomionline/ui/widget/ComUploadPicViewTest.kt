/*
 * Drives the picture-upload row in a Robolectric Compose activity. A tap on its label must open a
 * chooser with camera and album entries. Choosing the album must start an activity for result with
 * the system photo-picker action. The result handed back through the shadow activity must reach
 * the upload callback exactly once, and afterwards the chooser is gone.
 */
package com.fenvilor.xiaomionline.ui.widget

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J07: the upload row offers camera or album; one picked photo goes to the upload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ComUploadPicViewTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun albumChoiceUploadsThePickedPhoto() {
        val uploaded = mutableListOf<Uri>()
        // The callback collects every Uri it gets, so the last check can tell one upload apart
        // from none or from a repeat.
        rule.setContent { ComUploadPicView("avatar", null) { uploaded += it } }

        rule.onNodeWithText("avatar").performClick()
        rule.onNodeWithText(rule.activity.getString(R.string.camera)).assertExists()
        rule.onNodeWithText(rule.activity.getString(R.string.album)).performClick()

        val activity = shadowOf(rule.activity)
        // Robolectric records activities started for result instead of running them, so the newest
        // one is the picker that the album choice launched.
        val picker = activity.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
        val photo = Uri.parse("content://media/picker/0/1")
        // Hands back RESULT_OK with the content Uri as data, as the picker would. The test
        // compares this same Uri with what was uploaded.
        activity.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        rule.waitForIdle()

        assertEquals(listOf(photo), uploaded)
        rule.onNodeWithText(rule.activity.getString(R.string.album)).assertDoesNotExist()
    }
}
