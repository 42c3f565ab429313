/*
 * Keeps the power switch and the selected location-mode tag for a settings page, each changed
 * through its own setter that copies the state.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class LocModelSettingVM
@Inject constructor(
    @ApplicationContext private val context: Context,
    private val repoImpl: AccountRepoImpl
) : PageVM<LocModelSettingState>(LocModelSettingState()) {

    fun updatePowerSwitch(powerSwitch:Boolean){
        setState {
            copy(powerSwitch = powerSwitch)
        }
    }
    // Replaces only the tag and keeps powerSwitch as it was, since copy changes just the named
    // field.
    fun updateSelLocModelTag(selLocModelTag:Int){
        setState {
            copy(selLocModelTag = selLocModelTag)
        }
    }

}
