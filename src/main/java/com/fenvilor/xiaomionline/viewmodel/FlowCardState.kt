/*
 * Holds the flow card's details and the selected tab tag.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.FlowCardBean

data class FlowCardState(
    val bean: FlowCardBean = FlowCardBean(),
    val tabSelTag: Int = 0
) : UiState
