/*
 * Page state with a single boolean field that defaults to false.
 */
package com.fenvilor.xiaomionline.viewmodel

data class ContactUsState(
    val empty: Boolean = false
) : UiState
