/*
 * Builds the phone-number registration screen in Compose and wires every field to RegisterVM.
 * RegisterPage runs inside BasePage, collects the view model's uiState, and renders a title, the
 * input block, a register button and an agreement checkbox. Each input sends edits back through
 * callbacks that reject over-long text, and the new values return through state. The verify-code
 * field reads a separate codeState stream to show its countdown. showNoRegisterTipDlg is a plain
 * function, so non-composable code can call it to offer a jump to the register route.
 */
package com.fenvilor.xiaomionline.ui.account

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.MeInput
import com.fenvilor.xiaomionline.ui.widget.pagePaddingLR
import com.fenvilor.xiaomionline.ui.widget.checkbox.MeCheckbox
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.RegisterState
import com.fenvilor.xiaomionline.viewmodel.RegisterVM
import com.fenvilor.xiaomionline.viewmodel.UiState
import com.fenvilor.xiaomionline.viewmodel.VerifyCodeVM
import top.briretia.weui.core.ui.components.dialog.DialogState
import top.briretia.weui.core.ui.components.dialog.rememberDialogState
import top.briretia.weui.core.ui.theme.btnCorner6
import top.briretia.weui.core.ui.theme.fontSize11
import top.briretia.weui.core.ui.theme.fontSize20
import top.briretia.weui.core.ui.theme.marginSpace10
import top.briretia.weui.core.ui.theme.marginSpace12
import top.briretia.weui.core.ui.theme.marginSpace16
import top.briretia.weui.core.ui.theme.marginSpace40
import top.briretia.weui.core.ui.theme.marginSpace42

@Composable
fun RegisterPage(
    navCtrl: NavController,
    vm: RegisterVM = hiltViewModel(),
) {
    // Created once for the page and passed to ShowPrivacySelDlg, so the privacy prompt is drawn
    // through this dialog state.
    val dialogState = rememberDialogState()

    BasePage(
        navCtrl, vm,
        onEffect = remember(navCtrl) {
            { effect: ComEffect ->
                if (effect is ComEffect.NavPopAllTo)
                    RouteUtils.navPopAllTo(navCtrl, effect.okUrl)
            }
        }
    ) {
        MeNavBar(navCtrl, stringResource(R.string.account_register))
        Column(
            Modifier.fillMaxSize().pagePaddingLR(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The flow is collected into a State, and each state.value read below subscribes this
            // scope, so any change in the view model recomposes the column.
            val state = vm.uiState.collectAsState()

            // The dialog is composed only while the view model's privacySelDlgVisible flag is set.
            // Its callbacks are method references remembered per vm, so their identity stays the
            // same across recompositions.
            if (state.value.privacySelDlgVisible) {
                ShowPrivacySelDlg(
                    dialogState, navCtrl,
                    remember(vm) { vm::updateAgreePrivacy },
                    remember(vm) { vm::updatePrivacySelDlgVisible },
                    remember(vm) { vm::onRegister })
            }

            RegisterTopDescLayout(R.string.welcome_register, R.string.input_phone_crate_account_pwd_min6)
            RegisterCenterInputLayout(vm, state.value)

            // Taps are wired through a clickable modifier that calls onRegister. The disabled flag
            // mirrors registerBtnEnable, which the view model computes.
            ColBtn(
                stringResource(R.string.complete_register_back_login),
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = remember(vm) { { vm.onRegister() } }
                    ),
                disabled = !state.value.registerBtnEnable
            )
            Spacer(Modifier.height(marginSpace10))

            // The consent sentence comes first, and addAgreementEvent then extends the same
            // builder with navCtrl, so the two parts form one label.
            val agreement = buildAnnotatedString {
                append(stringResource(R.string.checked_mean_you_agree))
                addAgreementEvent(navCtrl)
            }
            // The checked state lives only in the view model: a toggle calls updateAgreePrivacy,
            // and the box redraws when agreePrivacy changes.
            MeCheckbox(
                label = agreement,
                checked = state.value.agreePrivacy,
                onCheckedChange = remember(vm) { { vm.updateAgreePrivacy(it) } })
        }
    }
}

/**
 * Draws two text lines from string resources and ends with a 40-unit spacer that pushes the inputs
 * below down.
 */
@Composable
fun RegisterTopDescLayout(@StringRes titleRes: Int, @StringRes subtitleRes: Int) {
    Text(
        text = stringResource(titleRes),
        color = MaterialTheme.colorScheme.onPrimary,
        fontSize = fontSize20,
        modifier = Modifier.padding(top = marginSpace42)
    )
    Text(
        text = stringResource(subtitleRes),
        color = MaterialTheme.colorScheme.onSecondary,
        modifier = Modifier.padding(top = marginSpace12)
    )
    Spacer(modifier = Modifier.height(marginSpace40))
}

@Composable
fun RegisterPhoneInput(
    updateAccount: (String) -> Unit,
    account: String,
    editable: Boolean = true
) {
    // An edit longer than 11 characters is dropped whole, not cut short. For example, pasting 12
    // digits leaves account unchanged, because updateAccount is never called.
    MeInput(
        value = account,
        onValueChange = remember(updateAccount) {
            { if (it.length <= 11) updateAccount(it) }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = editable,
        placeholderText = stringResource(R.string.please_input_phone),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        trailingIcon = {
            if (editable && account.isNotEmpty()) {
                // The clear icon shows only when the field is editable and not empty. A tap sends
                // "" through the same updateAccount callback.
                Image(
                    painterResource(R.drawable.ic_input_close), null,
                    Modifier.clickable(onClick = remember(updateAccount) { { updateAccount("") } })
                )
            }
        }
    )
}

@Composable
fun <S : UiState> RegisterVerifyCodeInput(
    vm: VerifyCodeVM<S>,
    onVerifyCode: () -> Unit
) {
    // The `by` delegate reads codeState on every access, so the field and the trailing button both
    // follow the latest code and countdown.
    val codeState by vm.codeState.collectAsState()
    Spacer(Modifier.height(marginSpace16))
    MeInput(
        value = codeState.verifyCode,
        onValueChange = remember(vm) {
            {
                // Works like the phone cap: a 7th character rejects the whole edit, so the stored
                // code stays at 6 characters or fewer.
                if (it.length <= 6)
                    vm.updateVerifyCode(it)
            }
        },
        modifier = Modifier.fillMaxWidth(),
        placeholderText = stringResource(R.string.please_input_verify_code),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        trailingIcon = {
            val text = if (codeState.cdValue > 0) {
                // While cdValue is positive, the label is the remaining count followed by the
                // resend text, such as 42 plus that text, and the button is disabled. At 0 it
                // switches back to the get-code label.
                codeState.cdValue.toString() + stringResource(R.string.resend_verify_code)
            } else {
                stringResource(R.string.get_verify_code)
            }
            ColBtn(
                text,
                Modifier.width(69.dp),
                height = 27.dp,
                cornerRadius = btnCorner6,
                fontSize = fontSize11,
                disabled = codeState.cdValue > 0,
                onClick = remember(onVerifyCode) { { onVerifyCode() } }
            )
        }
    )
    Spacer(Modifier.height(marginSpace16))
}

@Composable
fun RegisterCenterInputLayout(
    vm: RegisterVM,
    state: RegisterState,
    phoneEditable: Boolean = true
) {
    // Stacks the phone, password, confirm-password and verify-code fields. The verify callback at
    // the end is remembered with state as a key, so it is rebuilt on every state change and sends
    // the account as currently typed.
    RegisterPhoneInput(remember(vm) { vm::updateAccount }, state.account, phoneEditable)
    Spacer(Modifier.height(marginSpace16))
    RegisterPasswordInput(
        state.password,
        remember(vm) { { if (it.length <= BizUtils.INPUT_MAX_LENGTH) vm.updatePassword(it) } })
    Spacer(Modifier.height(marginSpace16))

    // This visibility flag belongs to the confirm field alone and is separate from the flag inside
    // RegisterPasswordInput. Because it is held by remember and not in the view model, it resets
    // to hidden when this layout leaves the composition.
    val showPassword = remember { mutableStateOf(false) }
    MeInput(
        value = state.confirmPassword,
        onValueChange = remember(vm) {
            { if (it.length <= BizUtils.INPUT_MAX_LENGTH) vm.updateConfirmPassword(it) }
        },
        modifier = Modifier.fillMaxWidth(),
        placeholderText = stringResource(R.string.please_confirm_pwd),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            Image(
                if (showPassword.value) painterResource(R.drawable.ic_pwd_visible) else painterResource(R.drawable.ic_pwd_invisible),
                null,
                Modifier.clickable(onClick = remember { { showPassword.value = !showPassword.value } })
            )
        }
    )
    // Code type: 0 while the phone number is editable, 1 otherwise
    RegisterVerifyCodeInput(
        vm, onVerifyCode = remember(vm, state, phoneEditable) { { vm.onVerifyCode(state.account, if (phoneEditable) 0 else 1) } })
}

/**
 * updatePassword is passed straight through with no length check. Any cap, such as
 * INPUT_MAX_LENGTH in RegisterCenterInputLayout, must come from the caller's lambda.
 */
@Composable
fun RegisterPasswordInput(password: String, updatePassword: (String) -> Unit) {
    // The starting value of false means the password is masked until the eye icon is tapped. Each
    // tap flips the flag, which switches both the visual transformation and the icon.
    val showPassword = remember { mutableStateOf(false) }
    MeInput(
        value = password,
        onValueChange = updatePassword,
        modifier = Modifier.fillMaxWidth(),
        placeholderText = stringResource(R.string.please_input_pwd),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            Image(
                if (showPassword.value) painterResource(R.drawable.ic_pwd_visible) else painterResource(R.drawable.ic_pwd_invisible),
                null,
                Modifier.clickable(onClick = remember { { showPassword.value = !showPassword.value } })
            )
        }
    )
}

/**
 * Resolves its strings with getStringById instead of stringResource, so it needs no composable
 * scope. Confirming navigates to the "account_register" route through RouteUtils.navTo.
 */
fun showNoRegisterTipDlg(dialogState: DialogState, navCtrl: NavController) {
    dialogState.show(
        title = getStringById(R.string.tip_title),
        text = buildAnnotatedString { append(getStringById(R.string.tip_phone_no_register_goto)) },
        confirmText = getStringById(R.string.goto_register),
        onConfirm = { RouteUtils.navTo(navCtrl, "account_register") }
    )
}
