/*
 * Tests profile editing and the two ways out of an account against the stub backend, checking the
 * server's own records after the UI steps. For the avatar, Robolectric's activity shadow plays
 * both the camera and the photo picker by answering their result intents. The test then compares
 * the portrait URLs read back through `MeRepoImpl`. The logout test keeps the signed-in user, logs
 * out in the UI, puts the user back and expects a 401. The delete test tries a wrong code and then
 * the right one, then expects login to fail.
 */
package com.fenvilor.xiaomionline.ui.me

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.data.repository.TestBackend
import com.fenvilor.xiaomionline.utils.AppUserUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The profile (J41) and the account settings: logout (J42) and deleting the account (J43). */
class MeAccountTest : PageTest() {

    /**
     * All three tests use this phone, and each test signs it in anew.
     */
    private val phone = "13700000041"

    /** The me tab's account settings, behind the second of the header's icons (which carry no text). */
    private fun openSettings() {
        start()
        click(text(R.string.home_menu_me))
        clickIcon(text(R.string.home_menu_me), 1)
    }

    /**
     * Reads the portrait URL from the server, not from the page, blocking the test thread.
     */
    private fun portrait() = runBlocking { MeRepoImpl().getMemberInfo() }.data.portraitUrl

    @Test
    fun avatarFromTheCameraOrTheAlbumAndANonEmptyNickname() {
        signIn(phone)
        // the photo is shared with the camera app through the file provider, which Robolectric does not create from the manifest
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.fenvilor.xiaomionline.fileprovider"; grantUriPermissions = true })
        val scenario = start()
        click(text(R.string.home_menu_me))
        click(text(R.string.edit_profile))

        click(text(R.string.head_photo))
        click(text(R.string.camera))
        // Kept outside `onActivity` because the album step hands the same uri back as the picked
        // image.
        var photo: Uri? = null
        scenario.onActivity { activity ->
            val camera = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
            // what the camera app wrote to the photo's uri (registered, as Robolectric's file descriptors fail on this JDK)
            val jpeg = ByteArrayOutputStream().also {
                // An 8×8 bitmap saved as JPEG at quality 90 gives the upload real image bytes.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }.toByteArray()
            shadowOf(activity.contentResolver).registerInputStreamSupplier(photo) { jpeg.inputStream() }
            // The result carries no data, because a capture with EXTRA_OUTPUT writes into the
            // given uri instead.
            shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        }
        waitToast(text(R.string.modify_success))
        val taken = portrait()
        // The portrait now points at a file the stub server stored.
        assertTrue(taken!!.startsWith(TestBackend.server.baseUrl + "files/"))

        // Clears the first success toast, so the next `waitToast` can only be satisfied by the
        // album's toast.
        ShadowToast.reset()
        click(text(R.string.head_photo))
        click(text(R.string.album))
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.action)
            // The picker's result carries the photo's uri as its data.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photo))
        }
        waitToast(text(R.string.modify_success))
        // A second upload must give a new URL, which proves the portrait was replaced rather than
        // left as it was.
        assertNotEquals(taken, portrait())

        // the nickname: an empty one is refused and the dialog stays
        click(text(R.string.nick_name))
        click(text(R.string.confirm))
        waitToast(text(R.string.please_input_nick_name))
        input(text(R.string.please_input_nick_name), "Bob")
        click(text(R.string.confirm))
        waitFor("Bob")
        // The nickname dialog's title has gone, so the dialog closed after a successful save.
        waitGone(text(R.string.modify_nick_name))
        assertEquals("Bob", runBlocking { MeRepoImpl().getMemberInfo() }.data.name)
    }

    @Test
    fun logoutLeadsToTheLoginPageAndTheServerRefusesTheOldToken() {
        signIn(phone)
        // Keeps the signed-in user, together with the token that logout will end.
        val user = AppUserUtil.getUserInfo()
        openSettings()
        click(text(R.string.log_out))
        click(text(R.string.confirm_log_out))
        waitFor(text(R.string.login))

        // Puts the old user back, so the next request carries the logged-out token.
        AppUserUtil.setUserInfo(user)
        // A 401 shows the server itself refuses the token, not only that the app dropped it.
        assertEquals(401, runBlocking { MeRepoImpl().getMemberInfo() }.code)
    }

    @Test
    fun accountIsDeletedWithThePasswordAndTheRightCode() {
        signIn(phone)
        openSettings()
        click(text(R.string.account_delete))
        click(text(R.string.next_step))
        input(text(R.string.please_input_pwd), "secret1")
        // Takes the code the stub server sent to `phone`.
        val code = requestCode(phone, 3)

        // Makes a wrong code in the same six-digit form: 123456 gives 123457, and 999999 wraps
        // round to 000000.
        val wrong = "%06d".format((code.toInt() + 1) % 1_000_000)
        input(text(R.string.please_input_verify_code), wrong)
        click(text(R.string.confirm_account_delete))
        waitToast("验证码错误")

        // The field still holds the wrong code, and that text is how the field is found for the
        // replacement.
        rule.onNode(hasSetTextAction() and hasText(wrong)).performTextReplacement(code)
        click(text(R.string.confirm_account_delete))
        waitToast(text(R.string.account_delete_success))
        waitFor(text(R.string.login))
        // Logging in to the deleted account with its old password is expected to answer 1010.
        assertEquals(1010, runBlocking { AccountRepoImpl().login(phone, "secret1").first() }.code)
    }
}
