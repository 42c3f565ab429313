/*
 * Holds one checkbox choice: a styled label, its value and a disabled flag.
 */
package com.fenvilor.xiaomionline.ui.widget.checkbox

import androidx.compose.ui.text.AnnotatedString

data class CheckboxOption<T>(
    val label: AnnotatedString,
    val value: T,
    val disabled: Boolean = false
)
