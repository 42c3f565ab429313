/*
 * Fetches the member's information through reqTask and merges the returned name and portrait into
 * the member state. The merged member is also stored through AppUserUtil. The shared device view
 * model's state is exposed again here as a StateFlow owned by this view model.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.repository.MeRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.AppUserUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MeVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    private val repoImpl: MeRepoImpl
) : PageVM<MeState>(MeState()) {

    /**
     * With Lazily, collection starts at the first subscriber and lasts until viewModelScope ends.
     * The shared state's value at construction is the initial value, so readers see something
     * before collection begins.
     */
    val sharedDeviceState: StateFlow<SharedDeviceState> = sharedDeviceVM.uiState.stateIn(
        scope = viewModelScope, started = SharingStarted.Lazily, sharedDeviceVM.uiState.value
    )

    fun onMemberInfo() {

        // The response lambda needs a DataResp whose data is a MemberBean. Either cast throws
        // ClassCastException if the response has another shape.
        reqTask(
            { },
            { resp: BaseResp ->
                val backResp = resp as DataResp<*>

                val memberBean = backResp.data as MemberBean

                // 保存
                // Only name and portraitUrl come from the response. All other fields keep their
                // current values.
                val newBean = currentState.memberBean.copy(
                    _name = memberBean.name,
                    portraitUrl = memberBean.portraitUrl
                )

                // The merged bean is stored first and then pushed into the page state, so both
                // hold the same object.
                AppUserUtil.setUserInfo(newBean)

                updateMemberBean(newBean)

            },
            taskFlows = *arrayOf(
                toFlow { repoImpl.getMemberInfo() }
            )
        )

    }

    /**
     * This replaces the whole member bean. Unlike onMemberInfo, it does no merging.
     */
    fun updateMemberBean(memberBean: MemberBean) {
        setState {
            copy(memberBean = memberBean)
        }
    }

}
