/*
 * Order list page state: selected date tag, loaded orders and search text.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.OrderBean

data class MeOrderState(
    val selDateTag: Int = 0,
    val dataList: List<OrderBean> = emptyList(),
    val searchValue: String = ""
) : UiState
