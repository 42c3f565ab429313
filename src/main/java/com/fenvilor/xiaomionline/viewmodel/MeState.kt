/*
 * Page state that holds the member record, starting from a default MemberBean.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.MemberBean

data class MeState(
    val memberBean: MemberBean = MemberBean()
) : UiState
