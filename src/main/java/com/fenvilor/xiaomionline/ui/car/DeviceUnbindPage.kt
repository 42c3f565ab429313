/*
 * Compose screen for unbinding a device. It shows the bound IMEI and the masked account phone,
 * takes a verification code and sends the unbind request. It reads three state flows from
 * DeviceUnbindVM: uiState holds the account and whether confirm is enabled, sharedDeviceState
 * holds the bean with the IMEI, and codeState holds the typed code and cdValue. The user requests
 * a code through onVerifyCode, types it through updateVerifyCode, then confirms with onUnbind.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ColTxtBtn
import com.fenvilor.xiaomionline.ui.widget.ComItemView1
import com.fenvilor.xiaomionline.ui.widget.MeInput
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.viewmodel.DeviceUnbindVM
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontColorPlaceholder
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize18

/**
 * Hilt supplies vm unless the caller passes one.
 */
@Composable
fun DeviceUnbindPage(
    navCtrl: NavController,
    vm: DeviceUnbindVM = hiltViewModel()
) {
    // The content lambda must run in a column scope, because the lower Column uses the weight
    // modifier, which only compiles on a column or row receiver.
    BasePage(navCtrl = navCtrl, viewModel = vm) {
        val uiState by vm.uiState.collectAsState()
        // Reading value here still subscribes this composition to the flow, so a new bean redraws
        // the IMEI and changes what the confirm click sends.
        val bean = vm.sharedDeviceState.collectAsState().value.bean
        MeNavBar(
            controller = navCtrl,
            title = stringResource(id = R.string.device_unbind),
        )
        // A 10dp strip in the secondary background color separates the nav bar from the form.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(backgroundColorSecondary))
        /*数据物体*/
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, start = 18.dp, end = 18.dp)
        ) {
            Row(
                modifier = Modifier.padding(bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 15dp bar in the primary color sits to the left of the section title.
                VerticalDivider(
                    modifier = Modifier.height(15.dp),
                    thickness = 3.dp,
                    color = MaterialTheme.colorScheme.primary
                )
                Text(
                    text = stringResource(id = R.string.bind_info),
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize18
                )
            }
            ComItemView1(
                label = stringResource(id = R.string.bind_imei),
                text = bean.imei
            )
            WeDivider()
            // Unlike the IMEI row, the phone number goes through BizUtils.hidePhoneNumber before
            // display.
            ComItemView1(
                label = stringResource(id = R.string.bind_phone),
                text = BizUtils.hidePhoneNumber(uiState.account)
            )
            WeDivider()
            Row(
                modifier = Modifier.height(64.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.verify_code),
                    color = fontColorLight,
                    fontSize = fontSize15,
                )
                // This weighted spacer takes the row's free width, so the label stays left and the
                // 180dp input sits at the right edge.
                Spacer(modifier = Modifier.weight(1f))
                val codeState by vm.codeState.collectAsState()
                // The length guard drops the whole change when it is longer than six characters,
                // so pasting seven characters leaves the old value in place. KeyboardType.Number
                // only picks the keyboard and does not filter characters. The send button is
                // enabled only while cdValue is zero or below, so 30 disables it and 0 enables it.
                // The click sends the current account with the argument 2.
                MeInput(
                    value = codeState.verifyCode,
                    onValueChange = { if (it.length <= 6) vm.updateVerifyCode(it) },
                    modifier = Modifier.width(180.dp),
                    placeholder = {
                        Text(
                            text = stringResource(id = R.string.please_input_verify_code),
                            color = fontColorPlaceholder,
                            fontSize = fontSize14
                        )
                    },
                    trailingIcon = {
                        ColTxtBtn(
                            text = stringResource(id = R.string.get_verify_code),
                            enabled = codeState.cdValue <= 0,
                            onClick = {
                                vm.onVerifyCode(uiState.account, 2)
                            }
                        )
                    },
                    textAlign = TextAlign.End,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    containerColor = backgroundColorLight,
                    contentPadding = PaddingValues(horizontal = 0.dp),
                    inputPadding = PaddingValues(0.dp)
                )
            }
        }
        // With weight 1f this column fills all the height left below the form and paints it in the
        // secondary background color.
        Column(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .background(backgroundColorSecondary)
            .padding(horizontal = 18.dp)
        ) {
            // The weighted spacer pushes the button to the bottom, and a fixed 52dp gap stays
            // under it.
            Spacer(modifier = Modifier.weight(1f))
            /*解绑*/
            ColBtn(
                text = stringResource(id = R.string.confirm_unbind),
                modifier = Modifier.fillMaxWidth(),
                disabled = !uiState.confirmBtnEnable
            ) {
                // The click uses the bean from the latest composition. Passing navCtrl lets the
                // view model decide on navigation after the unbind.
                vm.onUnbind(navCtrl, bean.imei)
            }
            Spacer(modifier = Modifier.height(52.dp))
        }
    }
}
