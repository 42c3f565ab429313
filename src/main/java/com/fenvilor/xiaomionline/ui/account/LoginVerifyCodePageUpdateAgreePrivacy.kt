/*
 * Forwards each privacy-agreement flag to LoginVM.updateAgreePrivacy through a (Boolean) -> Unit
 * function object.
 */
package com.fenvilor.xiaomionline.ui.account

import com.fenvilor.xiaomionline.viewmodel.LoginVM

internal class LoginVerifyCodePageUpdateAgreePrivacy(private val vm: LoginVM) :
    (Boolean) -> Unit {
    override fun invoke(agree: Boolean) = vm.updateAgreePrivacy(agree)
}
