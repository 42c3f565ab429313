/*
 * Wraps LoginVM.updateAccount as a (String) -> Unit callback that forwards each account text.
 */
package com.fenvilor.xiaomionline.ui.account

import com.fenvilor.xiaomionline.viewmodel.LoginVM

internal class LoginPageUpdateAccount(private val vm: LoginVM) : (String) -> Unit {
    override fun invoke(account: String) = vm.updateAccount(account)
}
