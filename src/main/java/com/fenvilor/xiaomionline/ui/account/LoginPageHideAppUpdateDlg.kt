/*
 * Adapts the view model's hide-update-dialog call into a no-argument function value.
 */
package com.fenvilor.xiaomionline.ui.account

import com.fenvilor.xiaomionline.viewmodel.LoginVM

internal class LoginPageHideAppUpdateDlg(private val vm: LoginVM) : () -> Unit {
    override fun invoke() = vm.onHideAppUpdateDlg()
}
