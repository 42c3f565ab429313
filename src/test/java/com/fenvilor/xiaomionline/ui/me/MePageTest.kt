/*
 * Tests the me tab and the pages it leads to. Most tests begin with `openMe`, which signs in a
 * fixed phone with no devices, starts the app and opens the tab. Tests that need server data
 * prepare it inside `runBlocking` through the repositories before `start`. Some read the server
 * afterwards to check what the UI sent. `ShadowToast.reset` separates the toasts of repeated
 * submissions. The purchase tests stop at the cash desk, checking only the price it carries.
 */
package com.fenvilor.xiaomionline.ui.me

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.PageTest
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.FeedbackRepoImpl
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.data.repository.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The me tab (J40) and the pages its header and menu lead to: feedback (J44, J45), contact us (J47), VIP (J48), extra services and set meal (J49, J50), orders (J52). */
class MePageTest : PageTest() {

    private fun openMe() {
        signIn("13700000040")
        start()
        click(text(R.string.home_menu_me))
    }


    @Test
    fun showsTheServersNameAndTheMaskedPhoneWithTheDeviceCount() {
        runBlocking {
            signIn("13700000040", "868120300000011", "868120300000029")
            // Sets the nickname on the server before the app starts, so the page can only get it
            // from there.
            MeRepoImpl().updateMemberInfo("Alice", null)
        }
        start()
        waitFor("868120300000029", substring = true) // the car tab has loaded the devices
        click(text(R.string.home_menu_me))
        waitFor("Alice")
        // The phone is masked to its first three and last four digits, so 13700000040 becomes
        // 137****0040, followed by the device count.
        node(text(R.string.phone_how_many_device, "137****0040", 2)).assertExists()
    }

    @Test
    fun feedbackIsSubmittedOnlyWithADescriptionAndCanBeSentAgain() {
        openMe()
        click(text(R.string.user_feedback))
        click("APP问题")
        rule.onNode(hasSetTextAction() and hasText(text(R.string.please_input_phone_for_contact))).performTextInput("13700000044")
        // With a contact phone but no description, submitting stays disabled.
        node(text(R.string.submit_feedback)).assertIsNotEnabled()

        rule.onNode(hasSetTextAction() and hasText(text(R.string.talk_your_idea_for_best_service))).performTextInput("The map stays blank")
        click(text(R.string.submit_feedback))
        waitToast(text(R.string.submit_success))
        // Finds the description field by its current text and replaces that text, leaving the type
        // and the phone as they were.
        rule.onNode(hasSetTextAction() and hasText("The map stays blank")).performTextReplacement("Alarms come late")
        // Clears the first success toast, so the second `waitToast` proves a second submission.
        ShadowToast.reset()
        click(text(R.string.submit_feedback))
        waitToast(text(R.string.submit_success))
        // The server holds two items, so the second submit made a new feedback and was not
        // blocked.
        assertEquals(2, runBlocking { FeedbackRepoImpl().getList(1, 10) }.data.total)
    }

    @Test
    fun feedbackHistoryListsWhatWasSent() {
        runBlocking {
            signIn("13700000045")
            FeedbackRepoImpl().save("1", "The map stays blank", "13700000045")
            FeedbackRepoImpl().save("2", "Alarms come late", "13700000045")
        }
        start()
        click(text(R.string.home_menu_me))
        click(text(R.string.user_feedback))
        click(text(R.string.feedback_history))
        node("The map stays blank").assertExists()
        node("Alarms come late").assertExists()
        // Both saved items show the pending status.
        rule.onAllNodesWithText(text(R.string.pending_handle)).assertCountEquals(2)
    }

    @Test
    fun feedbackHistoryStopsRefreshingWhenTheListCannotBeHad() {
        openMe()
        click(text(R.string.user_feedback))
        // Stopping the stub server makes the history's request fail.
        TestBackend.server.stop() // the network is down
        click(text(R.string.feedback_history))
        // The toast may carry more than the failure text, so only its start is compared. `orEmpty`
        // covers the case where no toast has appeared yet.
        waitUntil("the failure toast") { ShadowToast.getTextOfLatestToast().orEmpty().startsWith(text(R.string.req_fail)) }
        // After the failure, the page must stop loading instead of refreshing on.
        loaded()
    }

    @Test
    fun contactUsDialsTheHotlineAndCopiesTheEmail() {
        openMe()
        clickIcon(text(R.string.home_menu_me), 0) // contact us, the first of the header's icons
        click(text(R.string.contact_hotline))
        assertEquals(Intent.ACTION_DIAL, shadowOf(MyApplication.application).nextStartedActivity.action)

        click(text(R.string.copy))
        // The success toast has the copied email formatted into its text.
        waitToast(text(R.string.copy_success, "info@support.example"))
        val clipboard = MyApplication.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The email must be the clipboard's first item.
        assertEquals("info@support.example", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun vipTierGoesToTheCashDeskWithItsPriceOnlyWithTheAgreementTicked() {
        openMe()
        click(text(R.string.vip_privilege))
        // the agreement's tick box row; its own action, as this host's text layout spreads the links over the row
        val agreement = node(text(R.string.read_agree), substring = true)
        // The first tap leaves the agreement unticked, since paying is refused below. The box
        // therefore starts ticked, and the second tap ticks it again.
        agreement.performSemanticsAction(SemanticsActions.OnClick)
        // The pay button's text joins its label and the current tier's price, 299 here.
        click(text(R.string.agree_agreement_pay) + "299")
        waitToast(text(R.string.please_read_agree_agreement))

        agreement.performSemanticsAction(SemanticsActions.OnClick)
        // Choosing the silver tier changes the price to 99, which the cash desk then shows as
        // 99.00.
        click(text(R.string.silver_vip))
        click(text(R.string.agree_agreement_pay) + "99")
        node(text(R.string.confirm_pay1) + "99.00").assertExists()
    }

    @Test
    fun extraServicesShowTheirUsageAndLeadToTheSetMealAndItsCashDesk() {
        openMe()
        click(text(R.string.extra_service))
        waitFor(text(R.string.extra_service_usage))
        // Two services are listed, each with its own activation button.
        rule.onAllNodesWithText(text(R.string.active_service)).assertCountEquals(2)
        click(text(R.string.active_service))
        click(text(R.string.agree_agreement_pay) + "299")
        node(text(R.string.confirm_pay1) + "299.00").assertExists()
    }

    @Test
    fun ordersAreListedByStatusAndOneShowsItsDetail() {
        openMe()
        click(text(R.string.my_order))
        node(text(R.string.go_pay)).assertExists()
        // Cancelling the unpaid order removes its pay button, and the order then offers to be
        // bought again.
        click(text(R.string.order_cancel))
        waitGone(text(R.string.go_pay))
        node(text(R.string.again_buy)).assertExists()

        click("小秘特权会员-皇冠会员")
        waitFor(text(R.string.order_detail))
        // The detail's payment line is formatted from two amounts, 15.00 and 10.00.
        node(text(R.string.pay_money_statement, "15.00", "10.00")).assertExists()
    }
}
