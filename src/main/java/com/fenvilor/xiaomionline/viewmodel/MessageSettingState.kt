/*
 * UI state for message settings, with all flags off and the tab at zero by default.
 */
package com.fenvilor.xiaomionline.viewmodel

data class MessageSettingState(
    val allowNoticeChecked: Boolean = false,
    val tabSelTag: Int = 0,
    val popupIntroduceVisible: Boolean = false
) : UiState
