/*
 * Runs the register and reset-password forms. Account, password, confirmation, privacy consent and
 * dialog visibility live in RegisterState. Each edit writes one field and then recomputes
 * registerBtnEnable, so the button always tracks the latest inputs. Before any request goes to
 * AccountRepoImpl, the submit and verify-code paths validate the form locally through
 * dataIsInValid. Results become toasts or navigation effects.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.MemberCheckBean
import com.fenvilor.xiaomionline.data.bean.RESP_CODE_ACCOUNT_NO_EXIST
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.BizUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import top.briretia.weui.core.utils.LogUtils

@HiltViewModel
class RegisterVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repoImpl: AccountRepoImpl
) : VerifyCodeVM<RegisterState>(RegisterState(), repoImpl) {

    fun onCheckRegistered() {
        // Only a toast is shown for a bad account, and the membership check is never sent.
        if (!BizUtils.isValidAccount(currentState.account)) {
            showToast(R.string.please_input_right_phone)
            return
        }
        // Only a DataResp result is inspected, and its data is cast straight to MemberCheckBean.
        // With exist 1, navigation goes to the reset route with the account appended. With exist
        // 0, the no-account response code is handed to the screen instead.
        reqTask(successBlock = {
            if (it is DataResp<*>) {
                // an existing member goes on to reset the password
                if ((it.data as MemberCheckBean).exist > 0) {
                    sendEffect { ComEffect.NavigateTo("account_forget_pwd_reset/${currentState.account}") }
                } else {
                    sendEffect { ComEffect.HandleTakResp(RESP_CODE_ACCOUNT_NO_EXIST) }
                }
            }
            LogUtils.d("onCheckRegistered success........")
        }, taskFlows = *arrayOf(toFlow { repoImpl.check(currentState.account) }))
    }

    /**
     * Returns true at the first failing check and shows exactly one toast. Checks run in order:
     * account, then password format, then match. Example: a valid account and valid password
     * "abc123" with confirmation "abc124" ends at two_pwd_no_equal.
     */
    private fun dataIsInValid(): Boolean {
        if (!BizUtils.isValidAccount(currentState.account)) {
            showToast(R.string.please_input_right_phone)
            return true
        }
        if (!BizUtils.isValidPwd(currentState.password)) {
            showToast(R.string.please_input_right_pwd)
            return true
        }
        if (currentState.password != currentState.confirmPassword) {
            showToast(R.string.two_pwd_no_equal)
            return true
        }
        return false
    }

    /**
     * The full form must pass before the inherited verify-code request runs, so a code is not
     * requested for a form that would be rejected on submit.
     */
    override fun onVerifyCode(account: String, verifyCodeType: Int) {
        if (dataIsInValid()) return
        super.onVerifyCode(account, verifyCodeType)
    }

    fun onRegister() {
        // Form and code checks run before the privacy check, so the consent dialog appears only
        // for an otherwise complete form.
        if (dataIsInValid() || dataVerifyCodeEmpty()) return

        if (!currentState.agreePrivacy) {
            // Opens the consent dialog instead of sending the request. The user must agree and
            // press register again.
            updatePrivacySelDlgVisible(true)
            return
        }

        //? 触发请求
        reqTask(successBlock = {
            LogUtils.d("onRegister success........")
            showToast(R.string.register_success)
            sendEffect { ComEffect.NavPopAllTo("account_login") }
        }, taskFlows = *arrayOf(repoImpl.register(currentState.account, currentState.password, currentCodeState.verifyCode)))
    }

    /**
     * Uses the same validation as registration but skips the privacy consent step, and returns to
     * the login screen on success.
     */
    fun onResetPassword() {
        if (dataIsInValid() || dataVerifyCodeEmpty()) return

        //? 触发请求
        reqTask(
            successBlock = {
                LogUtils.d("onResetPassword success........")
                showToast(R.string.reset_pwd_success)
                sendEffect { ComEffect.NavPopAllTo("account_login") }
            },
            taskFlows = *arrayOf(
                repoImpl.resetPassword(
                    currentState.account,
                    currentState.password,
                    currentCodeState.verifyCode
                )
            )
        )
    }

    /**
     * Tests emptiness only. For example, account "1" with passwords "a" and "b" and code "9"
     * enables the button, yet dataIsInValid still rejects the form on submit.
     */
    private fun updateRegisterBtnEnable() {
        val registerBtnEnable = currentState.account.isNotEmpty() &&
                currentState.password.isNotEmpty()
                && currentState.confirmPassword.isNotEmpty()
                && currentCodeState.verifyCode.isNotEmpty()
        setState { copy(registerBtnEnable = registerBtnEnable) }
    }

    /**
     * Overridden so that code edits also refresh the button state, just like the other field
     * updaters.
     */
    override fun updateVerifyCode(verifyCode: String) {
        super.updateVerifyCode(verifyCode)
        updateRegisterBtnEnable()
    }

    /**
     * Consent does not affect the button. It is enforced only when onRegister runs.
     */
    fun updateAgreePrivacy(agreePrivacy: Boolean) {
        setState { copy(agreePrivacy = agreePrivacy) }
    }

    fun updateAccount(account: String) {
        setState { copy(account = account) }
        updateRegisterBtnEnable()
    }

    fun updatePassword(password: String) {
        setState { copy(password = password) }
        updateRegisterBtnEnable()
    }

    fun updateConfirmPassword(confirmPassword: String) {
        setState { copy(confirmPassword = confirmPassword) }
        updateRegisterBtnEnable()
    }

    fun updatePrivacySelDlgVisible(privacySelDlgVisible: Boolean) {
        setState { copy(privacySelDlgVisible = privacySelDlgVisible) }
    }
}
