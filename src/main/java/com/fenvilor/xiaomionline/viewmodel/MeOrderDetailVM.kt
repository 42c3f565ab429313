/*
 * Rebuilds the order shown on the detail page from the "bean" navigation argument, a URI-encoded
 * JSON string, once when the view model is created.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.fenvilor.xiaomionline.data.bean.OrderBean
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class MeOrderDetailVM @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val repoImpl: AccountRepoImpl
) : VerifyCodeVM<MeOrderDetailState>(MeOrderDetailState(), repoImpl) {
    /**
     * A missing argument, a parse exception or a null Gson result all fall back to an empty
     * OrderBean, so bean is never null.
     */
    val bean: OrderBean =
        savedStateHandle.get<String>("bean")?.let {
            try {
                Gson().fromJson(Uri.decode(it), OrderBean::class.java)
            } catch (e: Exception) {
                null
            }
        } ?: OrderBean()
}
