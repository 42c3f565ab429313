/*
 * Stops the view model's timer when the composition that owns this disposable effect leaves.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.DisposableEffectResult

import com.fenvilor.xiaomionline.viewmodel.CarDetailLocVM

class CarDetailLocDisposable(private val viewModel: CarDetailLocVM) : DisposableEffectResult {
    override fun dispose() {
        viewModel.cancelTimer()
    }
}
