/*
 * Click handler that launches a coroutine to scroll the pager to a fixed page with a 100 ms
 * animation, then hides the device popup.
 */
package com.fenvilor.xiaomionline.ui.map

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import com.fenvilor.xiaomionline.viewmodel.CarMapVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PopupScrollClick(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
    private val viewModel: CarMapVM
) : () -> Unit {

    override fun invoke() {
        scrollAndHide()
    }

    private fun scrollAndHide() {
        scope.launch {
            pagerState.animateScrollToPage(
                page = index,
                animationSpec = tween(
                    durationMillis = 100
                )
            )
            // This runs only after the scroll returns, so the popup stays visible while the pager
            // moves, and a cancelled scroll leaves it shown.
            viewModel.updateDevicePopupVisible(false)
        }
    }
}
