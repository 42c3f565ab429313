/*
 * Puts a fixed list of sample orders into the page state when the view model is created. It also
 * offers setters that copy a new date tag or search text into that state through setState. A click
 * on an order navigates to the order detail route, passing the clicked bean along.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.data.bean.OrderBean
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.utils.RouteUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class MeOrderVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repoImpl: AccountRepoImpl
) : PageVM<MeOrderState>(MeOrderState()) {

    init {
        val dList = ArrayList<OrderBean>()

        // The range 0..10 is inclusive, so the loop runs 11 times and adds 22 orders that
        // alternate between the two kinds. The second argument cycles through i % 4, so i=5 gives
        // 1. The last argument is the current time plus (10+i)*10 minutes for the first kind and
        // (20+i)*10 minutes for the second. At i=0 that is 100 and 200 minutes.
        for (i in 0..10) {
            val index = i % 4
            dList.add(
                OrderBean(
                    0, index, "小秘特权会员-皇冠会员", "A${System.currentTimeMillis()}",
                    "1903024998", 15.00, 10.00, (System.currentTimeMillis() + (10 + i) * 10 * 60 * 1000)
                )
            )
            dList.add(
                OrderBean(
                    1, index, "增值套餐-加油包360MB/年", "B${System.currentTimeMillis()}",
                    "1903024998", 120.00, 10.00, (System.currentTimeMillis() + (20 + i) * 10 * 60 * 1000)
                )
            )
        }

        // The state is replaced once, after the whole list is built, instead of once per order.
        setState { copy(dataList = dList) }

    }

    fun onItemClick(navCtrl: NavController, bean: OrderBean) {
        // The bean itself is passed as the route argument.
        RouteUtils.navTo(navCtrl, "me_order_detail", args = bean)
    }

    fun updateSelDateTag(selDateTag: Int) {
        setState {
            copy(selDateTag = selDateTag)
        }
    }

    fun updateSearchValue(searchValue: String) {
        setState {
            copy(searchValue = searchValue)
        }
    }

    fun onAgainBuy(bean: OrderBean) {
    }

    fun onCancelOrder(bean: OrderBean) {
    }

    fun onGoPay(bean: OrderBean) {
    }

    fun onGotoRenew(bean: OrderBean) {
    }

}
