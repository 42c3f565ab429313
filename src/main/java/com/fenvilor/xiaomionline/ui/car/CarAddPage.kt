/*
 * Builds the add-device screen: a top bar, a manual-entry dialog and a QR scanner inside BasePage.
 * Dialog visibility and typed text are read from vm.uiState, and user input flows back through the
 * view model's update calls. Both entry paths end in a view model bind call: a scan calls
 * onBindDevice and a manual confirm calls onHandBindDevice.
 */
package com.fenvilor.xiaomionline.ui.car

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ComInputDlg1
import com.fenvilor.xiaomionline.ui.widget.scanner.WeQrCodeScanner
import com.fenvilor.xiaomionline.viewmodel.CarAddVM
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.marginSpace12

@Composable
fun CarAddPage(
    navCtrl: NavController, act: Activity,
    vm: CarAddVM = hiltViewModel(),
) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(backgroundColorSecondary),
    ) {
        BasePage(navCtrl, vm) {
            // Collecting as state recomposes this content on each emission, so the dialog follows
            // the view model.
            val uiState by vm.uiState.collectAsState()

            // 头
            MeNavBar(navCtrl, stringResource(R.string.add_device_home)) {
                // Back closes the whole host activity instead of popping navCtrl.
                act.finish()
            }

            // 手动输入dialog
            ComInputDlg1(
                uiState.addDlgVisible,
                stringResource(R.string.input_device_code),
                stringResource(R.string.please_input_device_imei),
                uiState.deviceImei,
                {
                    // Longer input is dropped, so the field keeps its last value; a pasted
                    // 31-digit code leaves it unchanged.
                    if (it.length <= 30) {
                        vm.updateDeviceImei(it)
                    }
                },
                KeyboardOptions(keyboardType = KeyboardType.Number),
                {
                    // Confirm submits the stored code but does not hide the dialog here.
                    vm.onHandBindDevice()
                },
                {
                    // Both dismiss paths only hide the dialog, and the typed code stays in state.
                    vm.updateAddDlgVisible(false)
                },
                {
                    vm.updateAddDlgVisible(false)
                },
            )

            // 扫码添加
            WeQrCodeScanner(
                {
                    act.finish()
                },
                {
                    // This scanner callback switches to manual entry by showing the dialog.
                    vm.updateAddDlgVisible(true)
                },
            ) {
                // Only the first detected code is bound, and a null raw value binds nothing.
                it[0].rawValue?.let { imei ->
                    vm.onBindDevice(imei)
                }
            }

            Spacer(Modifier.height(marginSpace12))
        }
    }
}
