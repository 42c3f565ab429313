/*
 * Builds the login screens: a password page and a verification-code page, both wrapped in BasePage
 * and driven by a LoginVM whose uiState flow is collected into Compose state. User input goes to
 * the VM through its update methods, and results come back as ComEffect values that each page
 * turns into navigation or a not-registered dialog. When uiState reports privacySelDlgVisible, a
 * shared consent dialog asks the user to accept the agreements and then retries login. A first-run
 * consent dialog and a builder for the agreement links are shared helpers. The builder reads
 * strings through getStringById, so it also works outside composition.
 */
package com.fenvilor.xiaomionline.ui.account

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withLink
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.AppUpdateDlg
import com.fenvilor.xiaomionline.ui.widget.MeInput
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.checkbox.MeCheckbox
import com.fenvilor.xiaomionline.ui.widget.pagePaddingLR
import com.fenvilor.xiaomionline.data.bean.RESP_CODE_ACCOUNT_NO_EXIST
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.utils.WeChatLoginHelper
import com.fenvilor.xiaomionline.utils.killApp
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.LoginEffect
import com.fenvilor.xiaomionline.viewmodel.LoginState
import com.fenvilor.xiaomionline.viewmodel.LoginVM
import top.briretia.weui.core.ui.components.dialog.DialogState
import top.briretia.weui.core.ui.components.dialog.rememberDialogState
import top.briretia.weui.core.ui.components.dialog.rememberWebViewDialogState
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.marginSpace10
import top.briretia.weui.core.ui.theme.marginSpace16
import top.briretia.weui.core.ui.theme.marginSpace24
import top.briretia.weui.core.ui.theme.marginSpace25
import top.briretia.weui.core.ui.theme.marginSpace30
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.utils.LogUtils

/**
 * Password login screen. Every field value is read from uiState on each recomposition and every
 * edit goes back through the VM, so the VM state decides what is shown.
 */
@Composable
fun LoginPage(navCtrl: NavController, vm: LoginVM = hiltViewModel()) {
    val dialogState = rememberDialogState()
    // NavigateTo effects pick the call by route: only the route "car" goes through navPopAllTo,
    // and any other route goes through navTo. A HandleTakResp effect is acted on only when its
    // code equals RESP_CODE_ACCOUNT_NO_EXIST, and other effects are ignored here.
    val handleTakResp: (ComEffect) -> Unit = { e ->
        if (e is LoginEffect.NavigateTo)
            if (e.okUrl=="car")
            {
                RouteUtils.navPopAllTo(navCtrl,e.okUrl)

            }else{
                RouteUtils.navTo(navCtrl,e.okUrl)

            }
         else if (e is ComEffect.HandleTakResp && e.code == RESP_CODE_ACCOUNT_NO_EXIST) {
            // This uses the same dialogState as the consent dialog, so both dialogs go through one
            // dialog host.
            showNoRegisterTipDlg(dialogState, navCtrl)
        }
    }

    // BasePage receives handleTakResp as onEffect, which is how the effects above reach this page.
    BasePage(navCtrl, vm, onEffect = handleTakResp) {

        // collectAsState updates on each emission, so every uiState.value read below recomposes
        // with the VM.
        val uiState: State<LoginState> = vm.uiState.collectAsState()
        // onHideAppUpdateDlg is passed as the close callback; the force flag is handed to the dialog
        // unchanged.
        AppUpdateDlg(uiState.value.versionBean, uiState.value.isForceUpdate, vm::onHideAppUpdateDlg)
        // Visibility is held with remember rather than in the VM, so it resets to hidden when the
        // page leaves composition.
        val isPasswordVisible = remember { mutableStateOf(false) }

        // The dialog composable exists only while the flag is true. Its effect runs on each entry,
        // so turning the flag false and then true again shows the dialog again.
        if (uiState.value.privacySelDlgVisible) {
            ShowPrivacySelDlg(dialogState, navCtrl, vm)
        }

        MeNavBar(
                title = stringResource(id = R.string.login_account_pwd),
        )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .pagePaddingLR(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.fillMaxHeight(0.1f))
                Image(
                    painter = painterResource(R.drawable.ic_logo_login),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.fillMaxHeight(0.08f))
                // The account goes straight to updateAccount, with no length check here, unlike
                // the password.
                RegisterPhoneInput(vm::updateAccount, uiState.value.account)
                Spacer(modifier = Modifier.height(marginSpace16))
                // Edits longer than BizUtils.INPUT_MAX_LENGTH are dropped whole rather than cut.
                // If the limit were 20, a paste that makes 21 characters would leave the previous
                // value in place.
                MeInput(
                    value = uiState.value.password,                // 输入框文本
                    onValueChange = { if (it.length <= BizUtils.INPUT_MAX_LENGTH) vm.updatePassword(it) },    // 输入框文本改变时调用
                    modifier = Modifier.fillMaxWidth(),      // 自定义样式
                    placeholderText = stringResource(id = R.string.please_input_pwd),                // 输入框的提示词
                    leadingIcon = {
                        Image(
                            painter = painterResource(id = R.drawable.ic_input_pwd),
                            contentDescription = null,
                        )
                    },
                    // Toggles whether the password is shown in plain text
                    trailingIcon = {
                        Image(
                            painter = painterResource(
                                id = if (isPasswordVisible.value) R.drawable.ic_pwd_visible else R.drawable.ic_pwd_invisible
                            ),
                            contentDescription = null,
                            modifier = Modifier.clickable { isPasswordVisible.value = !isPasswordVisible.value },
                        )
                    },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                )
                Row(
                    modifier = Modifier.padding(vertical = marginSpace16),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val cbxText = buildAnnotatedString {
                        append(stringResource(R.string.remember_pwd))
                    }
                    // The checkbox mirrors uiState.savePwd, and toggling calls updateSavePwd. The
                    // new check mark appears only once the VM state changes.
                    MeCheckbox(label = cbxText, checked = uiState.value.savePwd, onCheckedChange = vm::updateSavePwd)
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = stringResource(R.string.forget_pwd),
                        modifier = Modifier.clickable { RouteUtils.navTo(navCtrl, "account_forget_pwd_check") },
                        color = MaterialTheme.colorScheme.onTertiary,
                    )
                }

                // This is composed inside the column on every recomposition, but it returns at
                // once after privacy has been agreed. The web dialog therefore appears only until
                // AppUserUtil records consent.
                SplashPrivacyDlg()

                // The VM's loginBtnEnable disables the button, and a click passes the VM's own
                // pageType back to onLogin.
                ColBtn(
                    stringResource(R.string.login),
                    Modifier.fillMaxWidth(),
                    disabled = !uiState.value.loginBtnEnable,
                    onClick = { vm.onLogin(vm.pageType) }
                )
                // The agreement checkbox sits under the login button, and its value is kept in the
                // VM as agreePrivacy.
                SelPrivacyCbx(navCtrl, uiState.value.agreePrivacy, vm::updateAgreePrivacy)
                Spacer(modifier = Modifier.fillMaxHeight(0.08f))
                // Two weighted dividers split the remaining width equally around the centered
                // label.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    WeDivider(
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = stringResource(R.string.quick_login),
                        modifier = Modifier.padding(horizontal = marginSpace10), color = fontFourColorLight
                    )
                    WeDivider(
                        modifier = Modifier.weight(1f),
                    )
                }
                Row(
                    modifier = Modifier.padding(top = marginSpace24),
                    horizontalArrangement = Arrangement.spacedBy(marginSpace25),
                    verticalAlignment = Alignment.Top,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_login_phone),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            // Opens the verification-code route with the path argument 1.
                            RouteUtils.navTo(navCtrl, "account_login_verify_code/1")
                        },
                    )
                    // Starts the helper's login directly, so its result does not pass through this
                    // page's effect handler.
                    Image(
                        painter = painterResource(id = R.drawable.ic_login_weixin),
                        contentDescription = null,
                        modifier = Modifier.clickable { WeChatLoginHelper.login() },
                    )
                }
                Spacer(modifier = Modifier.height(marginSpace30))
                // Plain prefix text is followed by a primary-colored link span. Clicking the span
                // runs its listener, which navigates to the register route.
                val registerText = buildAnnotatedString {
                    append(stringResource(R.string.no_account))
                    withLink(
                        LinkAnnotation.Url(
                            "",
                            TextLinkStyles(
                                style = SpanStyle(
                                    color = MaterialTheme.colorScheme.primary
                                )
                            )
                        ) {
                            RouteUtils.navTo(navCtrl, "account_register")
                        }
                    ) {
                        append(stringResource(R.string.goto_register))
                    }
                }
                Text(text = registerText)
            }
    }
}

/**
 * Verification-code login or phone-binding screen. It is driven by the same LoginVM type, and
 * vm.pageType decides the wording.
 */
@Composable
fun LoginVerifyCodePage(navCtrl: NavController, vm: LoginVM = hiltViewModel()) {
    val dialogState = rememberDialogState()
    // Unlike the password page, every NavigateTo effect goes through navPopAllTo, whatever the
    // route.
    val handleTakResp: (ComEffect) -> Unit = { e ->
        if (e is LoginEffect.NavigateTo)
            RouteUtils.navPopAllTo(navCtrl, e.okUrl)
        else if (e is ComEffect.HandleTakResp && e.code == RESP_CODE_ACCOUNT_NO_EXIST) {
            showNoRegisterTipDlg(dialogState, navCtrl)
        }
    }
    BasePage(navCtrl, vm, onEffect = handleTakResp) {

        val uiState: State<LoginState> = vm.uiState.collectAsState()
        if (uiState.value.privacySelDlgVisible) {
            ShowPrivacySelDlg(dialogState, navCtrl, vm)
        }
        // A pageType of 2 or more shows the bind-phone title, and 0 or 1 shows the quick-login
        // title.
        MeNavBar(
            navCtrl,
            title = stringResource(
                id = if (vm.pageType > 1) {
                    R.string.please_bind_phone
                } else {
                    R.string.login_quick
                }
            ),
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .pagePaddingLR(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This uses the same pageType test as the title, so the title and description always
            // match.
            if (vm.pageType > 1) {
                RegisterTopDescLayout(R.string.bind_phone, R.string.bind_phone_tip1)
            } else {
                RegisterTopDescLayout(R.string.login_verify_code, R.string.no_register_phone_auto_register)
            }
            RegisterPhoneInput(vm::updateAccount, uiState.value.account)
            // Requesting a code sends the account and the fixed argument 4 to onVerifyCode. The
            // account is read from uiState when the click happens, so the latest typed value is
            // used.
            RegisterVerifyCodeInput(
                vm,
                onVerifyCode = { vm.onVerifyCode(uiState.value.account, 4) },
            )

            // Same enable rule and onLogin call as the password page.
            ColBtn(
                stringResource(R.string.login),
                Modifier.fillMaxWidth(),
                disabled = !uiState.value.loginBtnEnable,
                onClick = { vm.onLogin(vm.pageType) }
            )
            SelPrivacyCbx(navCtrl, uiState.value.agreePrivacy, vm::updateAgreePrivacy)
        }
    }
}

/**
 * Adds a top gap and a checkbox whose label is the consent prefix plus the two agreement links.
 * The caller supplies the checked value, and changes go back through updateAgreePrivacy.
 */
@Composable
fun SelPrivacyCbx(navCtrl: NavController, agreePrivacy: Boolean, updateAgreePrivacy: (Boolean) -> Unit) {
    Spacer(modifier = Modifier.height(marginSpace16))
    val agreementText = buildAnnotatedString {
        append(stringResource(R.string.checked_mean_you_agree))
        addAgreementEvent(navCtrl)
    }
    MeCheckbox(
        label = agreementText,
        checked = agreePrivacy,
        onCheckedChange = updateAgreePrivacy
    )
}

/**
 * Adapts a LoginVM to the callback overload below, so the dialog itself needs no view model.
 * Confirming retries onLogin with the VM's pageType.
 */
@Composable
fun ShowPrivacySelDlg(dialogState: DialogState, navCtrl: NavController, viewModel: LoginVM) {
    ShowPrivacySelDlg(
        dialogState,
        navCtrl,
        viewModel::updateAgreePrivacy,
        viewModel::updatePrivacySelDlgVisible,
        { viewModel.onLogin(viewModel.pageType) }
    )
}

@Composable
fun ShowPrivacySelDlg(
    dialogState: DialogState,
    navCtrl: NavController,
    updateAgreePrivacy: (Boolean) -> Unit,
    updatePrivacySelDlgVisible: (Boolean) -> Unit,
    onTask: () -> Unit,
) {
    // Keyed on Unit, the effect runs once per entry and not on recomposition. The dialog is
    // therefore not shown again and again while the parent keeps privacySelDlgVisible true.
    LaunchedEffect(Unit) {

        // getStringById is used because stringResource is composable and cannot be called inside
        // this coroutine.
        val title = getStringById(R.string.tip_title)
        val tip = buildAnnotatedString {
            append(getStringById(R.string.for_secure_read_agreement_and_agree))
            addAgreementEvent(navCtrl)
        }
        val confirmText = getStringById(R.string.agree_continue)
        val cancelText = getStringById(R.string.disagree)

        // Tapping outside does not dismiss the dialog, so only its buttons end it. Its width is
        // also not held to the platform default.
        val properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
        // Confirm records agreement before running onTask, so the flag is already set when login
        // is retried. The trailing lambda clears privacySelDlgVisible, which removes this
        // composable so that a later true value shows the dialog again.
        dialogState.show(title, tip, confirmText, cancelText, properties = properties,
            onConfirm = { updateAgreePrivacy(true); onTask() }) { updatePrivacySelDlgVisible(false) }
    }
}

/**
 * First-run consent dialog shown in a web view, where declining closes the app.
 */
@Composable
fun SplashPrivacyDlg() {
    // Once consent is stored nothing below runs, so no dialog state is remembered and no effect is
    // launched.
    if (AppUserUtil.isAgreePrivacy()) {
        return
    }
    // The button strings are read in the composable body because the effect below cannot call
    // stringResource.
    val dialog = rememberWebViewDialogState()
    val confirmText = stringResource(R.string.me_read_agree)
    val cancelText = stringResource(R.string.refuse)
    val context = LocalContext.current
    // The key true never changes, so the dialog is shown once for as long as this composable stays
    // in composition.
    LaunchedEffect(true) {

        val text = buildAnnotatedString {
            append("https://docs.example/doc/privacy-policy.html")
        }
        // Cancel casts LocalContext to Activity before killApp, so the hosting context must be an
        // Activity. Confirm stores consent through AppUserUtil, which makes the next recomposition
        // return early.
        dialog.show(
            text = text,
            okText = confirmText,
            cancelText = cancelText,
            onCancel = { (context as Activity).killApp() },
            onConfirm = { AppUserUtil.setAgreePrivacy(true) })
        LogUtils.d("222222")
    }
    LogUtils.d("11111")
}

/**
 * Appends two primary-colored link spans to the builder: the user agreement, then the privacy
 * policy. Each click runs its listener and opens that document through navWebPage with a localized
 * title. Strings come from getStringById, so this can be called from composable code and from a
 * LaunchedEffect.
 */
fun AnnotatedString.Builder.addAgreementEvent(navCtrl: NavController) {
    // The visible link text comes from user_agreement2, while the page title uses user_agreement,
    // so the two strings can differ.
    withLink(
        LinkAnnotation.Url(
            "",
            TextLinkStyles(
                style = SpanStyle(
                    color = primaryColor
                )
            )
        ) {
            RouteUtils.navWebPage(navCtrl, getStringById(R.string.user_agreement), "https://docs.example/doc/user-agreement.html")
        }
    ) {
        append(getStringById(R.string.user_agreement2))
    }

    // Same structure as the first link, for the privacy policy: privacy_policy2 is the link text
    // and privacy_policy is the page title.
    withLink(
        LinkAnnotation.Url(
            "",
            TextLinkStyles(
                style = SpanStyle(
                    color = primaryColor
                )
            )
        ) {
            RouteUtils.navWebPage(navCtrl, getStringById(R.string.privacy_policy), "https://docs.example/doc/privacy-policy.html")
        }
    ) {
        append(getStringById(R.string.privacy_policy2))
    }
}
