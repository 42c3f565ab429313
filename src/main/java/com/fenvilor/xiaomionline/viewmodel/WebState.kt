/*
 * State for a web page: one optional data string, null by default.
 */
package com.fenvilor.xiaomionline.viewmodel

data class WebState(
    val data: String? = null
) : UiState
