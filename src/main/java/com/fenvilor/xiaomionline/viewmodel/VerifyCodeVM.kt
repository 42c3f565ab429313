/*
 * Adds verification-code handling to a page view model. A separate VerifyCodeState flow holds the
 * typed code and a resend countdown. A code request is refused while the countdown is above zero,
 * and a successful send restarts the countdown from 59, ticking once per second.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import top.briretia.weui.core.utils.LogUtils

abstract class VerifyCodeVM<S : UiState>(
    viewState: S, private val repoImpl: AccountRepoImpl
) : PageVM<S>(viewState) {

    private val _codeState: MutableStateFlow<VerifyCodeState> =
        MutableStateFlow(VerifyCodeState())
    val codeState: StateFlow<VerifyCodeState> = _codeState.asStateFlow()

    protected val currentCodeState: VerifyCodeState
        get() = codeState.value

    /**
     * Applies the reducer to the current value and publishes the resulting copy; updateCdValue and
     * updateVerifyCode both go through it.
     */
    fun setCodeState(reduce: VerifyCodeState.() -> VerifyCodeState) {
        val newState = currentCodeState.reduce()
        _codeState.value = newState
    }

    /**
     * Returns true after showing a toast, so callers can stop early when no code was typed.
     */
    protected fun dataVerifyCodeEmpty(): Boolean {
        if (currentCodeState.verifyCode.isEmpty()) {
            showToast(R.string.please_input_verify_code)
            return true
        }
        return false
    }

    /**获取验证码*/
    open fun onVerifyCode(account: String, verifyCodeType: Int) {
        // The countdown only starts after a successful send, so a failed request leaves cdValue at
        // 0 and allows an immediate retry.
        if (currentCodeState.cdValue > 0) {
            return
        }
        reqTask(
            successBlock = { _: BaseResp ->
                // 60 second countdown before another code can be requested
                viewModelScope.launch {
                    (59 downTo 0).forEach {
                        updateCdValue(it)
                        delay(1000)
                    }
                }
                LogUtils.d("onVerifyCode success........")
            },
            taskFlows = *arrayOf(repoImpl.sendVerifyCode(account, verifyCodeType))
        )
    }

    private fun updateCdValue(cdValue: Int) {
        setCodeState { copy(cdValue = cdValue) }
    }

    open fun updateVerifyCode(verifyCode: String) {
        setCodeState { copy(verifyCode = verifyCode) }
    }

}
