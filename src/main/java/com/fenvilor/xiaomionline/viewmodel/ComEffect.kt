/*
 * Declares one-off UI effects shared by pages. The base class is open so that each nested data
 * class can extend it.
 */
package com.fenvilor.xiaomionline.viewmodel

open class ComEffect : IUiEffect {
    data class ShowToast(val msg: String) : ComEffect()
    data class HandleTakResp(val code: Int) : ComEffect()
    data class UpdateLoading(val isLoading: Boolean): ComEffect()
    data class NavigateTo(val okUrl: String) : ComEffect()
    data class NavPopAllTo(val okUrl: String) : ComEffect()
}
