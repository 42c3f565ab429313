/*
 * Two Compose screens make up the account deletion flow: a notice screen that shows the masked
 * account and deletion notes, and a form screen that collects the password and a verification code
 * before asking the view model to delete the member. Both wrap their content in BasePage with an
 * AccountDeleteVM, read its uiState through collectAsState and recompose on each emission. The
 * notice screen's button moves to the "account_delete" route. On the form screen, input changes go
 * to the view model and the confirm tap calls onMemberDelete. The outcome comes back as a
 * ComEffect, which the onEffect handler turns into navigation.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.account.RegisterPasswordInput
import com.fenvilor.xiaomionline.ui.account.RegisterPhoneInput
import com.fenvilor.xiaomionline.ui.account.RegisterVerifyCodeInput
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.AccountDeleteVM
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize20
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.ui.theme.primaryColor

////////////////////////////////////////////////设置-注销账号tip///////////////////////////////////////////

/**
 *  注销账号提示
 */
@Composable
fun AccountDeleteTipPage(navCtrl: NavController, vm: AccountDeleteVM = hiltViewModel()) {
    BasePage(navCtrl, vm) {
        // State is collected inside BasePage, so the masked account on this screen updates
        // whenever the view model emits a new account value.
        val state = vm.uiState.collectAsState()
        MeNavBar(navCtrl, stringResource(R.string.account_delete))
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(color = backgroundColorSecondary))
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(color = backgroundColorLight)
            .padding(horizontal = 18.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){
            // The masked account from the state fills the format placeholder of
            // account_delete_tip1.
            Text(text = stringResource(
                id = R.string.account_delete_tip1,
                BizUtils.hidePhoneNumber(state.value.account)
            ), color = fontColorLight, fontSize = fontSize15)
            WeDivider(
                modifier = Modifier.padding(top = 15.dp, bottom = 16.dp)
            )
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start){
                VerticalDivider(modifier = Modifier.height(13.dp), color = MaterialTheme.colorScheme.primary, thickness = 4.dp)
                Text(text = stringResource(R.string.account_delete_tip2),
                    color = fontColorLight,
                    fontSize = fontSize15,
                    modifier = Modifier.padding(start = 6.dp))
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text(text = stringResource(R.string.account_delete_tip3), fontSize = fontSize13, color = fontTertiaryColorLight)
        }
        // Modifier.weight is available only because BasePage hands its content a column scope.
        // With weight(1f), this column takes all the height left under the notice block, so the
        // secondary background reaches the bottom of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(color = backgroundColorSecondary)
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //下一步
            MeText(text = stringResource(R.string.next_step),
                fontSize = fontSize15,
                color = fontColorLight,
                modifier = Modifier
                    .padding(top = 40.dp)
                    .fillMaxWidth()
                    .height(46.dp)
                    .background(primaryColor, shape = RoundedCornerShape(btnCorner8))
                    .clickable {
                        // The tap only navigates and makes no view model call, so nothing about
                        // the account changes on this screen.
                        RouteUtils.navTo(navCtrl, "account_delete")
                    })
        }
    }
}

/**
 *  注销账号页面
 */
@Composable
fun AccountDeletePage(navCtrl: NavController, vm: AccountDeleteVM = hiltViewModel()) {
    BasePage(navCtrl, vm, onEffect = {
        when (it) {
            is ComEffect.NavigateTo -> {
                // Only a NavigateTo effect whose okUrl is exactly "account_login" causes
                // navigation, clearing the back stack down to the login route. A NavigateTo with
                // any other target, and every other effect type, is ignored here.
                if (it.okUrl == "account_login") {
                    RouteUtils.navPopAllTo(navCtrl, it.okUrl)
                }

            }

            else -> {}
        }
    }) {
        val state = vm.uiState.collectAsState()
        MeNavBar(navCtrl, stringResource(R.string.account_delete))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title string and the masked account are joined directly, with no separator
            // between them.
            Text(
                text = stringResource(R.string.account_delete) +
                        BizUtils.hidePhoneNumber(state.value.account),
                fontSize = fontSize20,
                color = fontColorLight,
                modifier = Modifier.padding(top = 42.dp)
            )
            Text(
                text = stringResource(id = R.string.account_delete_tip4),
                fontSize = fontSize13,
                color = fontSecondaryColorLight,
                modifier = Modifier.padding(top = 12.dp)
            )
            Spacer(modifier = Modifier.height(40.dp))
            //手机号码
            RegisterPhoneInput({}, state.value.account, false)
            Spacer(modifier = Modifier.height(16.dp))
            //密码
            RegisterPasswordInput(state.value.password, {
                // A new value longer than INPUT_MAX_LENGTH is dropped whole rather than truncated,
                // so the field keeps the previous password. For example, a paste that would take
                // the text one character past the limit leaves it unchanged.
                if (it.length <= BizUtils.INPUT_MAX_LENGTH)
                    vm.updatePassword(it)
            })
            Spacer(modifier = Modifier.height(16.dp))
            //验证码
            RegisterVerifyCodeInput(vm, {
                // The account is read from state at the moment of the tap, so the code request
                // uses whatever account the view model holds then.
                vm.onVerifyCode(state.value.account, 3)
            })
            Spacer(modifier = Modifier.height(16.dp))
            //确认注销
            MeText(text = stringResource(R.string.confirm_account_delete),
                fontSize = fontSize15,
                color = fontColorLight,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp)
                    .background(primaryColor, shape = RoundedCornerShape(btnCorner8))
                    .clickable {
                        // The deletion result is not read here; the screen learns of success only
                        // when the view model sends the NavigateTo effect handled above.
                        vm.onMemberDelete()
                    })
        }
    }
}
