/*
 * Wraps LoginVM.updateAgreePrivacy as a (Boolean) -> Unit callback that forwards each agree value.
 */
package com.fenvilor.xiaomionline.ui.account

import com.fenvilor.xiaomionline.viewmodel.LoginVM

internal class LoginPageUpdateAgreePrivacy(private val vm: LoginVM) : (Boolean) -> Unit {
    override fun invoke(agree: Boolean) = vm.updateAgreePrivacy(agree)
}
