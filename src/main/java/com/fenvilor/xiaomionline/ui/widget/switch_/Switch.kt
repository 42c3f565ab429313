/*
 * Draws a 50×26 dp rounded track whose colour follows `checked`, with a 22 dp white thumb that
 * slides over a 100 ms tween. The switch holds no state of its own. A tap only reports the
 * inverted value through onCheckedChange, and the caller must pass the new `checked` back in for
 * the colour and thumb to change. A disabled switch is dimmed to 70% and ignores taps.
 */
package com.fenvilor.xiaomionline.ui.widget.switch_

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import top.briretia.weui.core.utils.clickableWithoutRipple

@Composable
fun MeSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    disabled: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    val animDuration = 100

    // 2 dp is the left inset when off. 26 dp equals the 50 dp track minus the 22 dp thumb minus 2
    // dp, so the thumb keeps a 2 dp inset on both sides.
    val translate by animateDpAsState(
        targetValue = if (checked) 26.dp else 2.dp,
        animationSpec = tween(animDuration),
        label = "SwitchAnimation"
    )
    Box(
        modifier = modifier
            .size(50.dp, 26.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(if (checked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline)
            .alpha(if (disabled) .7f else 1f)
            .clickableWithoutRipple(!disabled) {
                // With a null callback a tap does nothing.
                onCheckedChange?.invoke(!checked)
            }
    ) {
        Box(
            modifier = Modifier
                .offset(translate, 2.dp)
                .size(22.dp)
                .clip(RoundedCornerShape(50))
                .background(
                    Color.White
                )
        )
    }
}
