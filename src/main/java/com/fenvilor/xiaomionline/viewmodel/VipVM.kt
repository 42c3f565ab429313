/*
 * Holds the VIP page state and sends the user to the cash desk with the price of the chosen tab
 * once the agreement box is ticked; the other methods each set one state field.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.OrderBean
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.utils.RouteUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VipVM @Inject constructor(private val repoImpl: AccountRepoImpl) :
    PageVM<VipState>(VipState()) {

    /** 提交订单*/
    fun onSubmitOrder(navCtrl: NavController) {
        // VipState starts with the agreement ticked, so this check only stops the order after the
        // user unticks it.
        if (!currentState.agreeAgreement) {
            showToast(R.string.please_read_agree_agreement)
            return
        }
        RouteUtils.navTo(
            navCtrl,
            "cash_desk",
            args = OrderBean(
                price = BizUtils.VIP_PRICE_ARRAY[currentState.tabSelTag].toDouble(),

            )
        )
    }

    fun onChaneTabSelTag(tabSelTag: Int) = setState { copy(tabSelTag = tabSelTag) }

    fun updateAgreeAgreement(agreeAgreement: Boolean) =
        setState { copy(agreeAgreement = agreeAgreement) }

    fun updatePopupCompareVisible(popupCompareVisible: Boolean) =
        setState { copy(popupCompareVisible = popupCompareVisible) }

}
