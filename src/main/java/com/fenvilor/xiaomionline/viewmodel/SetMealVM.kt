/*
 * Drives the set-meal page: each handler replaces one SetMealState field via a data-class copy
 * passed to setState, and onSubmitOrder checks agreeAgreement before routing to the cash desk.
 * Device data comes from the injected SharedDeviceVM and is re-exposed as a StateFlow.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.OrderBean
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.utils.RouteUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class SetMealVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    private val repoImpl: DeviceRepoImpl
) : PageVM<SetMealState>(SetMealState()) {

    /**
     * Lazily starts collecting on the first subscriber and begins from the shared VM's current
     * value.
     */
    val sharedDeviceState: StateFlow<SharedDeviceState> = sharedDeviceVM.uiState.stateIn(
        viewModelScope, SharingStarted.Lazily, sharedDeviceVM.uiState.value
    )

    fun onChaneTabSelTag(tabSelTag: Int) {
        setState { copy(
tabSelTag = tabSelTag) }
    }

    fun onChaneSetMealSelTag(setMealSelTag: Int) {
        setState { copy(
setMealSelTag = setMealSelTag) }
    }

    fun onSubmitOrder(navCtrl: NavController) {
        // agreeAgreement defaults to true, so this blocks only after the user unchecks the
        // agreement.
        if (!currentState.agreeAgreement) {
            showToast(R.string.please_read_agree_agreement)
            return
        }
        // The order price is fixed at 299.0; tabSelTag and setMealSelTag are not read here.
        RouteUtils.navTo(navCtrl, "cash_desk", args = OrderBean(price = 299.0))
    }

    fun updateAgreeAgreement(agreeAgreement: Boolean) {
        setState { copy(
agreeAgreement = agreeAgreement) }
    }

    fun updatePopupIntroduceVisible(popupIntroduceVisible: Boolean) {
        setState { copy(
popupIntroduceVisible = popupIntroduceVisible) }
    }

}
