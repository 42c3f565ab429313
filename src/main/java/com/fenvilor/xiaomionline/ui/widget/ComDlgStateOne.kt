/*
 * Holds a dialog's visibility as Compose state that show and hide flip, so composables reading
 * visible recompose.
 */
package com.fenvilor.xiaomionline.ui.widget

import androidx.compose.runtime.mutableStateOf

/**
 * 本处使用类，方便在VM中定义public方法调用
 */
class ComDlgStateOne {

    /**
     * Starts hidden.
     */
    private val visibleState = mutableStateOf(false)

    private fun setVisible(value: Boolean) {
        visibleState.value = value
    }

    val visible: Boolean get() = visibleState.value


    fun show(){
        setVisible(true)
    }

    fun hide(){
        setVisible(false)
    }

}
