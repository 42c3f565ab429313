/*
 * Toggles one option's key in a filter popup's selected list, removing it when present and
 * appending it otherwise.
 */
package com.fenvilor.xiaomionline.ui.alarm

import com.fenvilor.xiaomionline.data.bean.KeyValBean

private class AlarmTypeFilterToggle(
    private val state: TypeFilterPopupState,
    private val option: KeyValBean,
) : () -> Unit {
    
    override fun invoke() {
        state.typeSelList = if (state.typeSelList.contains(option.key)) {
            // The filter removes every copy of the key.
            state.typeSelList.filter { it != option.key }
        } else {
            state.typeSelList + option.key
        }
    }
}
