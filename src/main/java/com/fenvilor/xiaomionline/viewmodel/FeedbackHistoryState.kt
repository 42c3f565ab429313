/*
 * Feedback history screen state: a refresh flag plus the loaded items, empty until the first load.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.FeedbackBean

data class FeedbackHistoryState(
    val isRefreshing: Boolean = false,

    val dataList: List<FeedbackBean> = emptyList()
) : UiState
