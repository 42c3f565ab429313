/*
 * Drives the account page by holding MeAccountState through PageVM's setState and running logout
 * as one request task. When that task completes, it clears the local user, emits a navigation
 * effect to the login route and closes the confirm dialog.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.AppUserUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class MeAccountVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repoImpl: AccountRepoImpl
) : PageVM<MeAccountState>(MeAccountState()) {
    /**
     * Tells the server (member/logout); whatever it answers, clears the stored user before moving
     * to the login screen, then hides the confirm dialog.
     */
    fun onLogOut() {
        reqTask(successBlock = {}, errorBlock = { _, _ -> }, completeBlock = {
            AppUserUtil.onLogOut()
            sendEffect {
                ComEffect.NavigateTo("account_login")
            }
            updateDlgLogOutVisible(false)
        }, taskFlows = *arrayOf(toFlow { MeRepoImpl().logout() }))
    }

    /**
     * Changes only the dialog flag; copy keeps the member info as it is.
     */
    fun updateDlgLogOutVisible(dlgLogOutVisible: Boolean) {
        setState { copy(dlgLogOutVisible = dlgLogOutVisible) }
    }
}
