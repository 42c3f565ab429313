/*
 * Pairs a background colour with the text colour drawn over it.
 */
package com.fenvilor.xiaomionline.utils

import androidx.compose.ui.graphics.Color

data class BgFontColors(
    val bgColor: Color,
    val fontColor: Color
)
