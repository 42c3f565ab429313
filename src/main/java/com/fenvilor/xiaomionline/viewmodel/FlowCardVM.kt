/*
 * Shows a single flow card whose details are set once in init from fixed literal values, and
 * records which tab is selected.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import com.fenvilor.xiaomionline.data.bean.FlowCardBean
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class FlowCardVM @Inject constructor(@ApplicationContext private val context: Context,
                                     private val repoImpl: AccountRepoImpl
) : PageVM<FlowCardState>(FlowCardState()) {
    init {
        setState { copy(FlowCardBean("移动360M/年_包年", "1440000000001", "89860000000000000001")) }
    }



    /**
     * Stores the tab tag exactly as given, with no range check.
     */
    fun onChaneTabSelTag(tabSelTag: Int) {
        setState { copy(tabSelTag = tabSelTag) }
    }



}
