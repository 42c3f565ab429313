/*
 * Backs the remote-settings page. Init decodes the "bean" navigation argument from JSON into
 * state. A DeviceCmdVM is then built with this view model as its parent, which gives it the shared
 * device's curBean and the repository. Command results flow back through updateCmdStateBean. The
 * popup methods only flip their visibility flags.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.SavedStateHandle

import com.google.gson.Gson
import com.fenvilor.xiaomionline.data.bean.CmdStateBean
import com.fenvilor.xiaomionline.data.repository.RemoteSetRepoImpl

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RemoteSettingVM @Inject constructor(
    savedStateHandle: SavedStateHandle,
    sharedDeviceVM: SharedDeviceVM,
    repoImpl: RemoteSetRepoImpl
) : PageVM<RemoteSettingState>(RemoteSettingState()), IDeviceCmdVMParent {
    init {
        // If the argument is absent or holds malformed JSON, bean ends up null and the default
        // CmdStateBean stays in state.
        val beanString = savedStateHandle.get<String>("bean")
        val bean = try {
            Gson().fromJson(beanString, CmdStateBean::class.java)
        } catch (e: Exception) {
            null
        }

        if (bean != null) {
            setState { copy(cmdStateBean = bean) }
        }
    }

    /**
     * Passes this as the parent, so command results return through updateCmdStateBean. Made after
     * the "bean" argument is applied, so the state it fetches is not overwritten by that argument.
     */
    private val deviceCmdVM = DeviceCmdVM(this, sharedDeviceVM.curBean, repoImpl)

    /**
     * Returns the single instance created at construction, so every caller works on the same
     * command state.
     */
    fun getDeviceCmdVM(): DeviceCmdVM {
        return deviceCmdVM
    }

    fun updatePopupLocModeVisible(popupLocModeVisible: Boolean) {
        setState { copy(popupLocModeVisible = popupLocModeVisible) }
    }

    fun updatePopupOverSpeedVisible(popupOverSpeedVisible: Boolean) {
        setState { copy(popupOverSpeedVisible = popupOverSpeedVisible) }
    }

    fun updatePopupBatteryLowVisible(popupBatteryLowVisible: Boolean) {
        setState { copy(popupBatteryLowVisible = popupBatteryLowVisible) }
    }

    /**
     * Replaces the whole command state rather than merging single fields.
     */
    override fun updateCmdStateBean(bean: CmdStateBean) {
        setState { copy(cmdStateBean = bean) }
    }
}
