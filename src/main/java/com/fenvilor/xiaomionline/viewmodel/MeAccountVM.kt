package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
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
     * Clears the stored user before moving to the login screen, then hides the confirm dialog.
     */
    fun onLogOut() {
        AppUserUtil.onLogOut()
        sendEffect {
            ComEffect.NavigateTo("account_login")
        }
        updateDlgLogOutVisible(false)
    }

    fun updateDlgLogOutVisible(dlgLogOutVisible: Boolean) {
        setState { copy(dlgLogOutVisible = dlgLogOutVisible) }
    }
}
