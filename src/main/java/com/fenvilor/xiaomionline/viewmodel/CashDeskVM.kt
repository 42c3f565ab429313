/*
 * Rebuilds the order handed to the cash desk page, which arrives in saved state as URL-encoded
 * JSON under the "bean" key, and keeps the selected tag in the page state.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import com.google.gson.Gson
import com.fenvilor.xiaomionline.data.bean.OrderBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CashDeskVM@Inject constructor(
    savedStateHandle: SavedStateHandle
): PageVM<CashDeskState>(CashDeskState()) {
    val orderBean: OrderBean
    init {
        // A missing key, a parse exception or a null result all fall back to a default OrderBean,
        // so orderBean is never null.
        orderBean = savedStateHandle.get<String>("bean")?.let {
            try {
                Gson().fromJson(Uri.decode(it), OrderBean::class.java)
            } catch (e: Exception) {
                null
            }
        } ?: OrderBean()
    }

    fun onPay(navCtrl: NavController) {

    }

    fun updateSelTag(selTag: Int) = setState { copy(selTag = selTag) }
}
