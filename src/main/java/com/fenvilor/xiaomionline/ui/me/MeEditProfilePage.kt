/*
 * Shows an edit-profile screen inside BasePage: a nav bar, a gray strip, a column with the
 * portrait upload row and the nickname row, and a gray filler below. Portrait changes go straight
 * to vm::onUpdatePortrait. The nickname dialog is shown or hidden through the view model's state,
 * while the text being typed lives in local remembered state. Every way out of the dialog clears
 * that text and hides the dialog, except OK with empty input.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.showGlobalToast
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ComInputDlg1
import com.fenvilor.xiaomionline.ui.widget.ComItemView1
import com.fenvilor.xiaomionline.ui.widget.ComUploadPicView
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.viewmodel.MeEditProfileVM

import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight

/**
 * vm defaults to the Hilt-provided instance, so callers usually pass only navCtrl.
 */
@Composable
fun MeEditProfilePage(navCtrl:NavController, vm: MeEditProfileVM = hiltViewModel()){

    // BasePage receives both navCtrl and vm along with the page body.
    BasePage(navCtrl, vm) {
        //顶部导航栏
        MeNavBar(navCtrl, stringResource(R.string.edit_profile))

        // 分割器
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(backgroundColorSecondary)
        )

        //正文信息
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Each new uiState emission recomposes this column, re-reading the portrait, the name
            // and the dialog flag.
            val uiState by vm.uiState.collectAsState()

            //头像
            ComUploadPicView(stringResource(R.string.head_photo), uiState.bean.portraitUrl, vm::onUpdatePortrait)

            // Separates the portrait row from the nickname row.
            WeDivider()

            //昵称
            val nameInput = remember { mutableStateOf("") }
            // Visibility comes from the view model, but the draft text stays in nameInput so
            // typing never touches the view model.
            ComInputDlg1(
                visible = uiState.modifyNameDlgVisible,
                title = stringResource(R.string.modify_nick_name),
                placeValue = stringResource(R.string.please_input_nick_name),
                value = nameInput.value,
                onValueChange = { str ->
                    if (str.length <= BizUtils.INPUT_MAX_LENGTH) {
                        // An edit that would exceed the limit is dropped whole, not truncated:
                        // with a limit of 10, a paste giving 12 characters leaves the previous
                        // value unchanged.
                        nameInput.value = str
                    }
                },
                onCancel = {
                    nameInput.value = ""
                    vm.updateModifyNameDlgVisible(false)
                },
                onOk = {
                    if(nameInput.value.isEmpty()){
                        // The dialog stays open here; a name of only spaces is not empty and
                        // passes.
                        showGlobalToast(R.string.please_input_nick_name)
                    } else{
                        // The name is sent before nameInput is cleared on the next line, since the
                        // call reads its current value.
                        vm.onUpdateName(nameInput.value)
                        nameInput.value = ""
                        vm.updateModifyNameDlgVisible(false)
                    }
                },
                onDismiss = {
                    nameInput.value = ""
                    vm.updateModifyNameDlgVisible(false)
                },
            )

            // Tapping the row opens the nickname dialog.
            ComItemView1(
                label = stringResource(R.string.nick_name),
                text = uiState.bean.name,
                iconRes = R.drawable.ic_arrow_right,
                iconModifier = Modifier,
                textFontSize = fontSize13,
                textColor = fontTertiaryColorLight,
                modifier = Modifier.clickable {
                    // Seeds the dialog with the current name, so the user edits it instead of
                    // starting blank.
                    nameInput.value = uiState.bean.name
                    vm.updateModifyNameDlgVisible(true)
                },
            )


        }

        // 分割器
        Spacer(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(backgroundColorSecondary)
        )

    }
}
