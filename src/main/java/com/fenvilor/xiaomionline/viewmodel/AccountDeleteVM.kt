/*
 * Runs account deletion. The password is validated before a verification code is requested, and
 * again before deletion. Deletion is also skipped when dataVerifyCodeEmpty returns true. On
 * success it shows a toast, tells AppUserUtil the user was deleted and navigates to account_login.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.utils.BizUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class AccountDeleteVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repoImpl: AccountRepoImpl,
) : VerifyCodeVM<AccountDeleteState>(AccountDeleteState(), repoImpl) {

    /**
     * Returns true after showing a toast when BizUtils.isValidPwd rejects the password, so callers
     * return early on true.
     */
    private fun dataIsInValid(): Boolean {
        if (!BizUtils.isValidPwd(currentState.password)) {
            showToast(R.string.please_input_right_pwd)
            return true
        }
        return false
    }

    override fun onVerifyCode(account: String, verifyCodeType: Int) {
        if (dataIsInValid()) return
        super.onVerifyCode(account, verifyCodeType)
    }

    fun onMemberDelete() {
        // Because of short-circuiting, dataVerifyCodeEmpty runs only after the password passes.
        if (dataIsInValid() || dataVerifyCodeEmpty()) return
        // The delete flow is built from the password and verify code held at the moment of the
        // call.
        reqTask(
            successBlock = {
                showToast(R.string.account_delete_success)
                AppUserUtil.onUserDelete()
                sendEffect { ComEffect.NavigateTo("account_login") }
            },
            taskFlows = *arrayOf(
                repoImpl.delete(currentState.password, currentCodeState.verifyCode),
            ),
        )
    }

    /** 设置密码 */
    fun updatePassword(password: String) {
        setState { copy(password = password) }
    }
}
