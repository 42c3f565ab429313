/*
 * Draws a rounded horizontal progress bar in the theme's primary colour, with an optional text
 * label to its right.
 */
package com.fenvilor.xiaomionline.ui.widget.progress

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import top.briretia.weui.core.ui.theme.bgColorGray2
import top.briretia.weui.core.ui.theme.fontSize13

/**
 * A bar filled to [progress] percent (0..100), [height] thick, with [label] after it; the label
 * is the percentage unless the caller passes its own text or null for none.
 */
@Composable
fun MeProgress(
    modifier: Modifier,
    progress: Float,
    height: Dp = 6.dp,
    label: String? = "${progress.toInt()}%"
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The indicator takes 0..1, so 45f becomes 0.45. Clipping to a radius of half the height
        // (3dp for 6dp) rounds both ends, and no gap plus an empty stop indicator leave one
        // unbroken track.
        LinearProgressIndicator(
            progress = { progress / 100f },
            modifier = Modifier.weight(1f).height(height).clip(RoundedCornerShape(height / 2)),
            color = MaterialTheme.colorScheme.primary,
            trackColor = bgColorGray2,
            gapSize = 0.dp,
            drawStopIndicator = {}
        )
        // A null label leaves the bar alone, taking the whole width. The default text truncates,
        // so 45.7 shows as 45%.
        if (label != null) {
            Text(label, Modifier.padding(start = 8.dp), MaterialTheme.colorScheme.onPrimary, fontSize13)
        }
    }
}
