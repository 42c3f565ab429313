/*
 * Two Compose screens for the forgotten-password flow, both backed by a RegisterVM and hosted in
 * BasePage with an onEffect lambda that reacts to the VM's ComEffect values. ForgetCheckPage takes
 * a phone number and asks the VM whether it is registered. The VM's answer comes back as an effect
 * that either opens a not-registered dialog or navigates on. ForgetResetPage gets the account as
 * an argument, copies it into its own VM, and submits the new password. Inputs call VM update
 * methods, and both pages redraw from uiState.
 */
package com.fenvilor.xiaomionline.ui.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.pagePaddingLR
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.data.bean.RESP_CODE_ACCOUNT_NO_EXIST
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.RegisterVM

import top.briretia.weui.core.ui.components.dialog.rememberDialogState
import top.briretia.weui.core.ui.theme.marginSpace16

/**
 * By default hiltViewModel gives each navigation destination its own RegisterVM. The account typed
 * here therefore reaches the reset page only through that page's account argument.
 */
@Composable
fun ForgetCheckPage(navCtrl: NavController, vm: RegisterVM = hiltViewModel()) {
    // 定义一个状态变量来控制对话框的显示
    val state = rememberDialogState()

    BasePage(navCtrl,vm, onEffect = {
        when (it) {
            is ComEffect.HandleTakResp -> {
                // Only the account-does-not-exist code is handled in this when, and any other
                // response code does nothing here. For example, checking an unregistered number
                // produces that code and opens the tip dialog through the remembered state.
                when (it.code) {
                    RESP_CODE_ACCOUNT_NO_EXIST -> showNoRegisterTipDlg(
                        state,
                        navCtrl = navCtrl
                    )
                }
            }
            is ComEffect.NavigateTo -> {
                // The target comes from the effect's okUrl, so the VM, not this page, decides the
                // next screen.
                RouteUtils.navTo(navCtrl = navCtrl, destinationName = it.okUrl)
            }
            else -> {}
        }
    }) {
        // 标题栏
        MeNavBar(
            navCtrl,
            title = stringResource(R.string.forget_pwd)
        )

        // 主体
        Column(
            Modifier.fillMaxSize().pagePaddingLR(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 验证码登录注册相关数据
            val registerState by vm.uiState.collectAsState()

            // 整体页面内容 --- 上中下布局
            RegisterTopDescLayout(R.string.reset_pwd, R.string.input_phone_receive_verify_code_reset)

            // 中 手机号码输入框部分
            RegisterPhoneInput(updateAccount = vm::updateAccount, account = registerState.account)
            // 下 主体
            Spacer(modifier = Modifier.height(marginSpace16))
            // This button has no disabled flag. onCheckRegistered takes no arguments, so it works
            // from the account stored earlier through updateAccount.
            ColBtn(stringResource(R.string.next_step), modifier = Modifier.fillMaxWidth(), onClick = { vm.onCheckRegistered() })
        }

    }

}

/**
 * The caller supplies both the account and the title, so the same layout can serve differently
 * titled reset screens.
 */
@Composable
fun ForgetResetPage(navCtrl: NavController, account:String, title:String, vm: RegisterVM = hiltViewModel()) {
    // Only NavPopAllTo is acted on here, and every other effect falls into the empty else.
    BasePage(navCtrl, vm, onEffect = {
        when (it) {
            is ComEffect.NavPopAllTo -> {
                // This uses the RouteUtils pop-all helper, unlike the check page's plain navTo.
                RouteUtils.navPopAllTo(navCtrl = navCtrl, destinationName = it.okUrl)
            }
            else -> {}
        }
    }) {
        // 标题栏
        MeNavBar(
            navCtrl, title = title
        )

        // 主体
        Column(
            Modifier.fillMaxSize().pagePaddingLR(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 验证码登录注册相关数据
            val registerState by vm.uiState.collectAsState()

            // 整体页面内容 --- 上中下布局
            RegisterTopDescLayout(R.string.reset_pwd, R.string.right_pwd)
            // 账号变化时同步到 ViewModel
            LaunchedEffect(account) {
                // Because it is keyed on account, this runs on first composition and again only
                // when account changes, not on every recomposition.
                vm.updateAccount(account)
            }
            // 中 输入框部分
            RegisterCenterInputLayout(vm, registerState, false)
            // 下 主体
            ColBtn(stringResource(R.string.confirm_reset_back_login), modifier = Modifier.fillMaxWidth().clickable { vm.onResetPassword() }, disabled = !registerState.registerBtnEnable)
        }
    }
}
