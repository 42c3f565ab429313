/*
 * Two 0.5 dp hairlines in the theme's border colour, one horizontal and one vertical. Only the
 * vertical one lets the colour be changed.
 */
package top.briretia.weui.core.ui.components.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import top.briretia.weui.core.ui.theme.borderColorLight

/**
 * A hairline between rows.
 */
@Composable
fun WeDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier, thickness = 0.5.dp, color = borderColorLight)
}

/**
 * A hairline between columns, as high as its row allows.
 */
@Composable
fun WeDividerVertical(modifier: Modifier = Modifier, color: Color = borderColorLight) {
    // Having no height of its own, it takes its height from the parent.
    VerticalDivider(modifier, thickness = 0.5.dp, color = color)
}
