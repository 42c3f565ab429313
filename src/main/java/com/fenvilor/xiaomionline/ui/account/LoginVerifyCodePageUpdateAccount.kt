/*
 * Forwards account text to LoginVM.updateAccount through a (String) -> Unit function object.
 */
package com.fenvilor.xiaomionline.ui.account

import com.fenvilor.xiaomionline.viewmodel.LoginVM

internal class LoginVerifyCodePageUpdateAccount(private val vm: LoginVM) : (String) -> Unit {
    override fun invoke(account: String) = vm.updateAccount(account)
}
