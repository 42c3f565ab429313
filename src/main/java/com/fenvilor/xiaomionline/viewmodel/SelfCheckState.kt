/*
 * Holds the self-check page's SelfCheckBean, starting from its default value.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.data.bean.SelfCheckBean

data class SelfCheckState(
    val bean: SelfCheckBean = SelfCheckBean(),
) : UiState
