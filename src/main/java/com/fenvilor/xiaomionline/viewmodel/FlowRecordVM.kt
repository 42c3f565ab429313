/*
 * Holds FlowRecordState for a page and fills its list once, when the view model is constructed,
 * with generated daily usage entries.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.content.Context
import com.fenvilor.xiaomionline.data.bean.FlowUsedBean
import com.fenvilor.xiaomionline.data.repository.AccountRepoImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject

@HiltViewModel
class FlowRecordVM
@Inject constructor(
    @ApplicationContext private val context: Context,
    private val repoImpl: AccountRepoImpl
) : PageVM<FlowRecordState>(FlowRecordState()) {

    init {
        // Sample usage for the last 31 days, today first
        val dataList = buildList {
            for (index in 0 until 31){
                // Each entry's amount grows by 10 per day back: index 0 gives today with 10, and
                // index 30 gives 30 days ago with 310.
                add(
                    FlowUsedBean(LocalDate.now().minusDays(index.toLong()), (index + 1) * 10L))
            }
        }

        setState {
            copy(dataList = dataList)
        }

    }

}
