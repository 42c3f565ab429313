/*
 * UI state for the fence list: the loaded fences and the refresh flag.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.FenceBean

data class FenceState(
    val isRefreshing: Boolean = false,
    val dataList: List<FenceBean> = emptyList()
) : UiState
