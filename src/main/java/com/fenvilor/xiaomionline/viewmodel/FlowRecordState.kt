/*
 * Page state that holds the list of daily usage entries, which starts empty.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.FlowUsedBean

data class FlowRecordState(
    val dataList:List<FlowUsedBean> = emptyList()
):UiState
