/*
 * Holds the feedback form's inputs and confirm-button flag, with the text fields empty and the
 * selectable types defaulting to FEEDBACK_TYPE_LIST.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.KeyValBean

data class FeedbackState(
    val selTypeTag: String = "",
    val problemDescribeText: String = "",
    val contactPhone: String = "",

    val confirmBtnEnable: Boolean = false,

    val typeList: List<KeyValBean> = FEEDBACK_TYPE_LIST
) : UiState
