/*
 * Converts dp and sp to pixels. The Int form adds 0.5 before truncating, so it rounds: 3.dp at
 * density 2.75 gives 8.25 + 0.5, which becomes 8.
 */
package top.briretia.weui.core.ui.theme

import android.content.res.Resources
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Pixels of [dp] at the screen's density, for the map SDK and views that take pixels.
 */
fun dp2px(dp: Dp): Int = (dp.value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Pixels of [dp] at [density], for drawing on a canvas.
 */
fun dp2px(dp: Dp, density: Density): Float = with(density) { dp.toPx() }

/**
 * Goes through Density, so the font scale applies as well as the density.
 */
fun sp2px(sp: TextUnit, density: Density): Float = with(density) { sp.toPx() }
