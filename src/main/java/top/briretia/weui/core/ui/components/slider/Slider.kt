/*
 * Draws a Material 3 Slider with a custom round thumb, a two-colour track and an optional value
 * label kept above the thumb. The label's horizontal offset comes from the value's fraction of the
 * range times the width left over after the thumb, so the label and the thumb move together.
 */
package top.briretia.weui.core.ui.components.slider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgColorGray2
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize12

/**
 * A slider over [valueRange], [height] high with a round thumb of [thumbSize]; the track left of
 * the thumb is the primary color, the rest [bgColor]. With [pattern] the value is written above the
 * thumb.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MeSlider(
    value: Float,
    modifier: Modifier = Modifier,
    height: Dp = 40.dp,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    thumbSize: Dp = 16.dp,
    bgColor: Color = bgColorGray2,
    onValueChange: (Float) -> Unit,
    pattern: ((Float) -> String)? = null
) {
    // height covers the label and the slider together.
    Column(modifier.height(height)) {
        if (pattern != null) {
            // BoxWithConstraints supplies maxWidth, the full row width, for the offset.
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                val span = valueRange.endInclusive - valueRange.start
                // An empty range, where start equals end, gives fraction 0 instead of a division
                // by zero. For example, range 0..10 with value 2.5 gives 0.25.
                val fraction = if (span > 0f) (value - valueRange.start) / span else 0f
                // For example, maxWidth 316 dp, thumb 16 dp and fraction 0.25 put the label's left
                // edge at 75 dp.
                Text(
                    pattern(value),
                    Modifier.offset(x = (maxWidth - thumbSize) * fraction),
                    color = fontColorLight,
                    fontSize = fontSize12
                )
            }
        }
        // thumbTrackGapSize 0 and no stop indicator leave a continuous track, with no notch at the
        // thumb and no dot at the end. The active part takes the theme's primary colour.
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            valueRange = valueRange,
            thumb = {
                Box(
                    Modifier
                        .size(thumbSize)
                        .shadow(2.dp, CircleShape)
                        .background(backgroundColorLight, CircleShape)
                )
            },
            track = { state ->
                SliderDefaults.Track(
                    state,
                    colors = SliderDefaults.colors(
                        activeTrackColor = MaterialTheme.colorScheme.primary,
                        inactiveTrackColor = bgColor
                    ),
                    thumbTrackGapSize = 0.dp,
                    drawStopIndicator = null
                )
            }
        )
    }
}
