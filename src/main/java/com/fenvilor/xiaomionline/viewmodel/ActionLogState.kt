/*
 * Holds the action-log rows, refresh flag, last loaded page (starting at 1) and server total.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.ActionLogBean

data class ActionLogState(
    val dataList: List<ActionLogBean> = emptyList(),
    val isRefreshing: Boolean = false,
    val reqPageIndex: Int = 1,
    val total: Int = 0,
) : UiState
