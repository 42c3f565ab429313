/*
 * Drives the login page and the pages reached from it through PageTest's helpers. It covers
 * password login with its phone check, the agreement dialog and remembered credentials, SMS quick
 * login, WeChat login with phone binding, the agreement web page, registration, and forgotten and
 * modified passwords. Where a test starts from a registered phone, the account is created directly
 * through TestBackend. SMS codes are fetched from the same server the app calls and typed into the
 * page. carTab marks a successful login by waiting for the car tab's add-device text.
 */
package com.fenvilor.xiaomionline.ui.account

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.TestBackend
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The account pages from the login page: J09, J12-J18. */
class AccountPagesTest : PageTest() {
    private val phone = "13700000002"

    private fun carTab() = waitFor(text(R.string.add_device_home))

    /** Asks for the SMS code of [type] with the page's button and types what the server sent to [account]. */
    private fun typeSentCode(account: String, type: Int) {
        input(text(R.string.please_input_verify_code), requestCode(account, type))
    }

    /** The SMS-code login form (quick login and WeChat's phone binding): phone, the code sent to it, agreement. */
    private fun loginWithSentCode() {
        input(text(R.string.please_input_phone), phone)
        // CODE_QUICK_LOGIN serves both callers of this form, the quick-login page and the WeChat
        // binding page.
        typeSentCode(phone, BackendServer.CODE_QUICK_LOGIN)
        tick(text(R.string.checked_mean_you_agree))
        click(text(R.string.login))
        carTab()
    }

    private fun login(account: String, password: String) {
        input(text(R.string.please_input_phone), account)
        input(text(R.string.please_input_pwd), password)
        tick(text(R.string.checked_mean_you_agree))
        click(text(R.string.login))
    }

    @Test
    fun passwordLogin() {
        runBlocking { TestBackend.register(phone, "secret1") }
        start()
        // The agreement is not ticked yet, but the phone check comes first: the wrong-phone toast
        // shows before any agreement dialog.
        input(text(R.string.please_input_phone), "1370000")
        input(text(R.string.please_input_pwd), "secret1")
        click(text(R.string.login))
        waitToast(text(R.string.please_input_right_phone))

        // not agreed yet: the agreement dialog; agreeing retries, and the unregistered phone is offered the register page
        input("1370000", "13900000009")
        click(text(R.string.login))
        click(text(R.string.agree_continue))
        click(text(R.string.goto_register))
        waitFor(text(R.string.account_register))
        back()

        // The agreement was accepted in the dialog, so this login needs no tick, only the
        // remember-password box.
        input("13900000009", phone)
        tick(text(R.string.remember_pwd))
        click(text(R.string.login))
        carTab()

        // the remembered account and password are filled in on the next login
        AppUserUtil.onLogOut()
        // onLogOut ends the session but keeps the remembered phone and password. The agreement
        // must still be ticked again on the relaunched page.
        start()
        node(phone).assertExists()
        tick(text(R.string.checked_mean_you_agree))
        click(text(R.string.login))
        carTab()
    }

    @Test
    fun smsLoginRegistersAnUnknownPhone() {
        start()
        // The first icon under the quick-login label opens the code login. An unknown phone is
        // registered by it and reaches the car tab.
        clickIcon(text(R.string.quick_login), 0, below = true)
        loginWithSentCode()
    }

    @Test
    fun weChatLoginBindsThePhone() {
        start()
        // The second icon is WeChat. The page answers only with a toast, so the test feeds the
        // SDK's auth response in itself.
        clickIcon(text(R.string.quick_login), 1, below = true)
        waitToast("请先安装微信")

        // WeChat answers the auth request through the SDK's channel into WXEntryActivity
        val app = MyApplication.application
        // MMessageActV2.send starts WXEntryActivity with the SendAuth response in its bundle.
        // Robolectric only records the start, so the activity is launched by hand and closed once
        // it has handled the response.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            content = "weixin://sendresp?appid=YOUR_WX_APP_ID"
            token = "com.tencent.mm.openapi.token"
            bundle = Bundle().also {
                // errCode 0 is a successful SendAuth response, and code is the value
                // WXEntryActivity receives from it.
                SendAuth.Resp().apply { errCode = 0; code = "wx-code-1" }.toBundle(it)
                it.putString("wx_token_key", token)
            }
        })
        ActivityScenario.launch<WXEntryActivity>(shadowOf(app).nextStartedActivity).close()

        // A WeChat login with no bound phone leads to the binding page, which uses the same SMS
        // form as quick login.
        waitFor(text(R.string.please_bind_phone))
        loginWithSentCode()
    }

    @Test
    fun agreementLinkOpensTheWebPage() {
        start().use { scenario ->
            clickLink(text(R.string.user_agreement2))
            waitFor(text(R.string.user_agreement))
            // Waiting for idle lets the WebView's load be recorded before its shadow is read.
            rule.waitForIdle()
            scenario.onActivity {
                val web = it.window.decorView.webView()!!
                assertEquals("https://docs.example/doc/user-agreement.html", shadowOf(web).lastLoadedUrl)
            }
        }
    }

    /**
     * Returns this view if it is a WebView. Otherwise it searches a ViewGroup's children depth
     * first and returns the first WebView found, or null if there is none.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    @Test
    fun register() {
        start()
        clickLink(text(R.string.goto_register))
        waitFor(text(R.string.account_register))
        input(text(R.string.please_input_phone), phone)
        input(text(R.string.please_input_pwd), "secret1")
        input(text(R.string.please_confirm_pwd), "secret2")
        click(text(R.string.get_verify_code))
        // The mismatched confirmation is refused when the code is asked for.
        waitToast(text(R.string.two_pwd_no_equal))

        // the confirmation, the third input, shows dots
        rule.onAllNodes(hasSetTextAction())[2].performTextReplacement("secret1")
        typeSentCode(phone, BackendServer.CODE_REGISTER)
        tick(text(R.string.checked_mean_you_agree))
        click(text(R.string.complete_register_back_login))
        waitToast(text(R.string.register_success))
        login(phone, "secret1")
        carTab()
    }

    @Test
    fun forgottenAndModifiedPasswords() {
        runBlocking { TestBackend.register(phone, "secret1") }
        start()
        click(text(R.string.forget_pwd))
        input(text(R.string.please_input_phone), "13900000009")
        click(text(R.string.next_step))
        // An unregistered phone gets a dialog that offers registration. Cancel keeps the
        // forgot-password page with the typed phone, which is then replaced.
        waitFor(text(R.string.tip_phone_no_register_goto))
        click(text(R.string.cancel))

        input("13900000009", phone)
        click(text(R.string.next_step))
        resetPassword("secret2", BackendServer.CODE_RESET_PASSWORD)
        login(phone, "secret2")
        carTab()

        // modify password: me tab, account settings
        click(text(R.string.home_menu_me))
        clickIcon(text(R.string.home_menu_me), 1)
        click(text(R.string.modify_password))
        waitFor(text(R.string.modify_password))
        resetPassword("secret3", BackendServer.CODE_RESET_PASSWORD)
        login(phone, "secret3")
        carTab()
    }

    /**
     * The forgot-password and modify-password flows both end on this reset form. Success returns
     * to the account and password login page, so each call is followed by a login with the new
     * password.
     */
    private fun resetPassword(password: String, type: Int) {
        waitFor(text(R.string.confirm_reset_back_login))
        input(text(R.string.please_input_pwd), password)
        input(text(R.string.please_confirm_pwd), password)
        typeSentCode(phone, type)
        click(text(R.string.confirm_reset_back_login))
        waitToast(text(R.string.reset_pwd_success))
        waitFor(text(R.string.login_account_pwd))
    }
}
