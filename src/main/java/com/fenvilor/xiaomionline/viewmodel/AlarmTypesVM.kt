/*
 * Fetches the alarm type list once when constructed, using the owning page view model's reqTask.
 * It hands the result back to the owner when the owner implements IAlarmTypesParent.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.repository.AlarmRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow

class AlarmTypesVM(
    private val pageVM: PageVM<out UiState>,
    private val repoImpl: AlarmRepoImpl
) {
    init {
        getTypeList()
    }

    fun getTypeList() {
        pageVM.reqTask(
            null,
            {
                // The success value is treated as a DataResp of KeyValBean lists. An owner that is
                // not an IAlarmTypesParent simply drops it.
                val resp = it as DataResp<List<KeyValBean>>
                (pageVM as? IAlarmTypesParent)?.updateAlarmTypeList(resp.data)
            },
            taskFlows = *arrayOf(toFlow { repoImpl.getListType() })
        )
    }
}
