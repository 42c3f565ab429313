/*
 * Holds one checkbox choice with a plain String label, its value and a disabled flag.
 */
package com.fenvilor.xiaomionline.ui.widget.checkbox

data class CheckboxOptionStr<T>(
    val label: String,
    val value: T,
    val disabled: Boolean = false
)
