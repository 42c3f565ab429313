/*
 * Shows a Material 3 Text centered inside a Box, passing the caller's styling options straight
 * through to the Text.
 */
package com.fenvilor.xiaomionline.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Color defaults to the theme's primary color, and text wraps over unlimited lines, clipping any
 * overflow.
 */
@Composable
fun MeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    // The modifier goes on the Box, not the Text, so any size or padding it sets applies to the
    // box and the text is centered within it.
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(
            text = text, color = color, fontSize = fontSize,
            fontStyle = fontStyle, fontWeight = fontWeight,
            overflow = overflow,
            maxLines = maxLines
        )
    }
}
