/*
 * Renders an account-management screen inside BasePage: a title bar, two tappable rows that open
 * password reset and an account-deletion tip route, and a log-out entry guarded by a confirmation
 * dialog. State lives in MeAccountVM and is read as Compose state. The dialog is shown or hidden
 * only through updateDlgLogOutVisible changing dlgLogOutVisible. Confirming hands control to
 * onLogOut, and the page then reacts only to NavigateTo effects whose okUrl is "account_login".
 * DlgLogOut is a private wrapper that feeds string resources into WeDialog.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ComItemView1
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.ComEffect
import com.fenvilor.xiaomionline.viewmodel.MeAccountVM
import top.briretia.weui.core.ui.components.dialog.WeDialog
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize14

@Composable
fun MeAccountPage(navCtrl: NavController, vm: MeAccountVM = hiltViewModel()) {
    // Effects from the view model arrive here, and every effect other than NavigateTo is ignored.
    BasePage(navCtrl, vm, onEffect = { effect ->
        when (effect) {
            is ComEffect.NavigateTo -> {
                effect.also {
                    // Only the "account_login" target is acted on, through RouteUtils.navPopAllTo.
                    // A NavigateTo with any other okUrl is dropped without navigating.
                    if (it.okUrl == "account_login") RouteUtils.navPopAllTo(navCtrl, it.okUrl)
                }
            }

            else -> {}
        }
    }) {
        // collectAsState recomposes this block on each uiState emission, so the click handlers
        // below read the latest memberBean and dialog flag.
        val uiState by vm.uiState.collectAsState()

        MeNavBar(navCtrl, stringResource(R.string.account_manage))
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(backgroundColorSecondary)
        )
        // 一列
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColorLight)
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 修改密码
            ComItemView1(
                modifier = Modifier.clickable {
                    // getStringById is used instead of stringResource because this runs inside a
                    // click lambda, which is outside composition. The account is read at tap time
                    // from the current state.
                    RouteUtils.navForgetResetPage(
                        navCtrl,
                        uiState.memberBean.account,
                        getStringById(R.string.modify_password)
                    )
                },
                stringResource(R.string.modify_password),
                "",
                R.drawable.ic_arrow_right,
                labelFontSize = fontSize14
            )
            WeDivider()
            // 注销账号
            ComItemView1(
                modifier = Modifier.clickable {
                    RouteUtils.navTo(navCtrl, "account_delete_tip")
                },
                stringResource(R.string.account_delete),
                "",
                R.drawable.ic_arrow_right,
                labelFontSize = fontSize14
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .background(backgroundColorSecondary)
        )
        // 退出登录
        MeText(
            text = stringResource(R.string.log_out),
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .clickable {
                    // Tapping only sets the flag in the view model. The dialog appears on the next
                    // recomposition, once uiState.dlgLogOutVisible reads true.
                    vm.updateDlgLogOutVisible(true)
                },
            fontColorLight,
            fontSize14
        )
        // 退出登录弹框
        if (uiState.dlgLogOutVisible) {
            // Dismissing resets the flag. Confirming calls onLogOut and leaves the flag untouched
            // here, so hiding the dialog after a confirm depends on the view model.
            DlgLogOut(onConfirm = {
                vm.onLogOut()
            }, onDismiss = {
                vm.updateDlgLogOutVisible(false)
            })
        }
        // 底部填充
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(backgroundColorSecondary)
        )

    }
}


/**
 * The same onDismiss handler serves both the outside dismiss and the cancel button, so either path
 * closes the dialog identically.
 */
@Composable
private fun DlgLogOut(onConfirm:()->Unit,onDismiss: () -> Unit) {
    WeDialog(
        title = stringResource(R.string.log_out_confirm),
        content = buildAnnotatedString {
            // The buildAnnotatedString builder is not a composable context, so stringResource
            // cannot be called there and getStringById fetches the text instead.
            append(
                getStringById(R.string.log_out_tip1)
            )
        },
        confirmText = stringResource(R.string.confirm_log_out),
        onPositive = onConfirm,
        onDismiss = onDismiss,
        onCancel = onDismiss
    )
}
