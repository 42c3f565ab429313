/*
 * Shows one checkbox per option in a column, with the selection held by the caller. Each toggle
 * builds a new list and passes it to onChange, so the caller must feed it back as value for the
 * change to appear.
 */
package com.fenvilor.xiaomionline.ui.widget.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun <T> MeCheckboxGroup(
    options: List<CheckboxOption<T>>,
    value: List<T> = emptyList(),
    disabled: Boolean = false,
    onChange: ((values: List<T>) -> Unit)? = null
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        options.forEach { option ->
            MeCheckbox(checked = value.contains(option.value),
                disabled = disabled || option.disabled,
                label = option.label,
                onCheckedChange = {
                    // Toggle the option's value in the current selection
                    val list = if (value.contains(option.value)) {
                        // This removes every copy of the value, so [1, 2, 1] becomes [2].
                        value.filterNot { it == option.value }
                    } else {
                        // The new value is appended, so the list follows click order: checking a
                        // when value is [b] gives [b, a].
                        value.plus(option.value)
                    }
                    onChange?.invoke(list)
                })
        }
    }
}
