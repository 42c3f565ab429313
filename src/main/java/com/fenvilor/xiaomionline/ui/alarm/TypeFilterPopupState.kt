/*
 * Holds the observable state of a type filter popup: whether it is visible, a date range ending 30
 * days after the start by default, and the selected type keys.
 */
package com.fenvilor.xiaomionline.ui.alarm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.time.LocalDate

class TypeFilterPopupState(
    startTime: LocalDate = LocalDate.now(),
    endTime: LocalDate = startTime.plusDays(30)
) {
    /**
     * Only show and hide can change visibility.
     */
    var visible: Boolean by mutableStateOf(false)
        private set
    var selectedEndTime: Boolean by mutableStateOf(false)

    var startTime: LocalDate by mutableStateOf(startTime)
    var endTime: LocalDate by mutableStateOf(endTime)

    var typeSelList by mutableStateOf<List<String>>(emptyList())

    fun show() {
        visible = true
    }

    fun hide() {
        visible = false
    }
}
