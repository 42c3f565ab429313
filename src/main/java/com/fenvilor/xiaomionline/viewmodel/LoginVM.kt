/*
 * Drives the login screen in two modes: password login when pageType is 0, and verify-code login
 * when pageType is above 0. Form fields live in LoginState, and the verify code lives in the code
 * state inherited from VerifyCodeVM. Each input updater recomputes loginBtnEnable. onLogin
 * validates the input, runs a repository flow through reqTask and hands the DataResp to
 * loginSuccess, which stores the member and navigates to "car". In password mode it also listens
 * on EventBus for WeChat codes, which onWxLogin turns into either a login or a jump to the
 * verify-code page.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.bean.VersionBean
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.utils.ComEventBus
import com.fenvilor.xiaomionline.utils.EventBus
import dagger.hilt.android.lifecycle.HiltViewModel
import top.briretia.weui.core.utils.LogUtils
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LoginVM @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repoImpl: AccountRepoImpl,
    meRepoImpl: MeRepoImpl
) : VerifyCodeVM<LoginState>(LoginState(), repoImpl), ICheckUpdateParent {

    /**
     * The route argument arrives as a string, so a missing or non-numeric value such as "abc"
     * falls back to 0 (password login), while "2" gives 2.
     */
    val pageType: Int = savedStateHandle.get<String>("pageType")?.toIntOrNull() ?: 0
    /**
     * Only read when pageType is above 1, where it replaces the account as the id sent to
     * quickLogin.
     */
    private val openId: String = savedStateHandle.get<String>("openId") ?: ""

    init {
        LogUtils.d("LoginVM init.........")
        // The CheckUpdateVM gets this VM as its parent, which is why onAppUpdateDlg and
        // onLastVersion are overridden below.
        CheckUpdateVM(
            pageVM = this,
            repoImpl = meRepoImpl
        )
        if (pageType > 0) {
            // verify-code login has no password; fill a placeholder so the button check passes
            setState { copy(password = "1") }
        } else {
            // password login has no verify code; fill a placeholder so the button check passes
            setCodeState { copy(verifyCode = "1") }
            // Saved credentials are restored only if savePwd is already true in the initial state;
            // a null stored password becomes an empty string.
            if (currentState.savePwd) {
                setState {
                    copy(
                        account = AppUserUtil.getUserInfo().account,
                        password = AppUserUtil.getUserInfo().password ?: ""
                    )
                }
            }
            // Runs after the placeholder and the restore, so a restored account and password
            // enable the button at once.
            updateLoginBtnEnable()
            viewModelScope.launch {
                // The collection runs in viewModelScope, so it stops when the VM is cleared; every
                // event except PostData tagged POST_DATA_WX_LOGIN is ignored.
                EventBus.events.collect {
                    if (it is ComEventBus.PostData) {
                        when (it.tag) {
                            EventBus.POST_DATA_WX_LOGIN -> {
                                LogUtils.d("EventBus.POST_DATA_WX_LOGIN execute..........")
                                onWxLogin(it.data)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * The success block tells outcomes apart by type: a DataResp logs in with pageType 2, so typed
     * credentials are not copied, and any other response opens verify-code page 2 with its
     * reqTagObj as the openId.
     */
    private fun onWxLogin(code: String) = reqTask(
        successBlock = {

            if (it is DataResp<*>) {
                loginSuccess(2, it as DataResp<MemberBean>)
            } else {
                sendEffect {
                    LoginEffect.NavigateTo("account_login_verify_code/2?openId=${it.reqTagObj}")
                }
            }
        }, taskFlows = *arrayOf(
            toFlow {
                val openId = repoImpl.wxGetUserInfo(code).data.openid
                // an unregistered WeChat account yields a plain BaseResp carrying the openId
                val exist = repoImpl.check(openId).data.exist
                // An exist value of 0 or below counts as unregistered; quickLogin is called with
                // type 1 here.
                if (exist > 0) repoImpl.quickLogin(openId, 1) else BaseResp(openId, 0)
            }
        )
    )


    /**
     * The checks run in order, and the first failure stops the login. The password is checked only
     * for pageType 0, and missing privacy consent opens the dialog instead of a toast.
     */
    fun onLogin(pageType: Int) {
        if (!BizUtils.isValidAccount(currentState.account)) {
            showToast(R.string.please_input_right_phone); return
        }
        if (pageType == 0) {
            if (!BizUtils.isValidPwd(currentState.password)) {
                showToast(R.string.please_input_right_pwd); return
            }
        }
        if (!currentState.agreePrivacy) {
            updatePrivacySelDlgVisible(true); return
        }
        reqTask(
            successBlock = { // it 不能是 BaseResp
                loginSuccess(pageType, it as DataResp<MemberBean>)
            }, taskFlows = *arrayOf(
                if (pageType > 0) toFlow {
                    // For pageType 1 the account is the id; for 2 and above it is the openId from
                    // the route. quickLogin gets pageType - 1, so page 2 sends 1, the same as
                    // onWxLogin.
                    val openId = if (pageType > 1) this@LoginVM.openId else currentState.account
                    repoImpl.quickLogin(
                        openId,
                        pageType - 1,
                        currentState.account,
                        currentCodeState.verifyCode
                    )
                } else repoImpl.login(currentState.account, currentState.password),
            )
        )
    }

    private fun loginSuccess(pageType: Int, resp: DataResp<MemberBean>) = resp.data.run {
        // Only password login writes the typed account and password into the MemberBean; code
        // logins keep what the server returned.
        if (pageType == 0) {
            account = currentState.account
            password = currentState.password
        }
        AppUserUtil.onLogin(this)
        LogUtils.d("onLogin success........")
        sendEffect {
            LoginEffect.NavigateTo("car")
        }
    }

    /**
     * The result is true only if all three fields are non-empty. For example, account "a",
     * password "x" and the placeholder code "1" give true; clearing the password gives false.
     */
    private fun updateLoginBtnEnable() = setState {
        copy(
            loginBtnEnable = currentState.account.isNotEmpty() &&
                    currentState.password.isNotEmpty() && currentCodeState.verifyCode.isNotEmpty()
        )
    }

    override fun updateVerifyCode(verifyCode: String) {
        super.updateVerifyCode(verifyCode)
        updateLoginBtnEnable()
    }

    fun updateAgreePrivacy(agreePrivacy: Boolean) = setState { copy(agreePrivacy = agreePrivacy) }
    fun updateSavePwd(savePwd: Boolean) {
        // The choice is also saved through AppUserUtil right away, not only kept in the screen
        // state.
        setState { copy(savePwd = savePwd) }.also { AppUserUtil.setSavePwd(savePwd) }
    }

    fun updateAccount(account: String) {
        setState { copy(account = account) }
        updateLoginBtnEnable()
    }

    fun updatePassword(password: String) {
        setState { copy(password = password) }
        updateLoginBtnEnable()
    }

    fun updatePrivacySelDlgVisible(privacySelDlgVisible: Boolean) =
        setState { copy(privacySelDlgVisible = privacySelDlgVisible) }

    /**
     * A null versionBean is what hides the update dialog.
     */
    fun onHideAppUpdateDlg() = setState { copy(versionBean = null) }

    override fun onAppUpdateDlg(bean: VersionBean, isForce: Boolean) =
        setState { copy(versionBean = bean, isForceUpdate = isForce) }


    override fun onLastVersion(isShowToast: Boolean) = LogUtils.d("already_last_version......")

}
