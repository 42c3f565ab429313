/*
 * Drives device unbinding behind a verification code. The code state inherited from VerifyCodeVM
 * decides whether the confirm button is enabled, and onUnbind sends the IMEI with that code to the
 * device repository. On success it clears the shared device bean, shows a toast and posts a
 * device-list refresh event, then leaves by a route chosen from the saved pageType argument.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.ComEventBus
import com.fenvilor.xiaomionline.utils.RouteUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DeviceUnbindVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    savedStateHandle: SavedStateHandle,
    private val repoImpl: DeviceRepoImpl,
    private val accountRepoImpl: AccountRepoImpl
) : VerifyCodeVM<DeviceUnbindState>(DeviceUnbindState(), accountRepoImpl) {
    /**
     * Mirrors the shared device view model's state, started lazily and seeded with its current
     * value so readers see a value before collection starts.
     */
    val sharedDeviceState: StateFlow<SharedDeviceState> = sharedDeviceVM.uiState.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        sharedDeviceVM.uiState.value
    )

    /**
     * A missing pageType argument falls back to "0".
     */
    private val pageType: String = savedStateHandle.get<String>("pageType") ?: "0"

    fun onUnbind(navCtrl: NavController, imei: String) {
        reqTask(
            taskFlows = *arrayOf(toFlow {
                // Uses whatever verify code is current when the request runs.
                repoImpl.unbind(
                    imei,
                    currentCodeState.verifyCode
                )
            }),
            successBlock = {
                sharedDeviceVM.updateBean(DeviceBean(""))
                showToast(R.string.unbind_device_success)
                postEventBus(ComEventBus.RefreshData("REFRESH_DEVICE_LIST"))
                if ("1" == pageType) {
                    // Only pageType "1" goes to the home page; "0" and every other value pop one
                    // screen back.
                    RouteUtils.navHomePage(navCtrl)
                } else {
                    navCtrl.navigateUp()
                }
            },
        )
    }

    /**
     * The parent stores the code first, so the button check below reads the new value.
     */
    override fun updateVerifyCode(verifyCode: String) {
        super.updateVerifyCode(verifyCode)
        updateConfirmBtnEnable()
    }

    private fun updateConfirmBtnEnable() {
        // Any non-empty code enables the button; its length is not checked.
        val confirmBtnEnable = currentCodeState.verifyCode.isNotEmpty()
        setState {
            copy(confirmBtnEnable = confirmBtnEnable)
        }
    }
}
