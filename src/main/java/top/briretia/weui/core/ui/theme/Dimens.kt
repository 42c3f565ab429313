/*
 * Shared sizes: dp values for layout and corner radii, sp values for text.
 */
package top.briretia.weui.core.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Names carry the value, so a changed number leaves the name misleading unless it is renamed.
 */
val toolBarHeight = 44.dp
val shadowElevation = 8.dp
val dlgBtnHeight = 48.dp
val statusBarMarginTop = 11.dp
/**
 * Corner radii for RoundedCornerShape; the toast's background uses bgCorner12.
 */
val bgCorner5 = 5.dp
val bgCorner6 = 6.dp
val bgCorner8 = 8.dp
val bgCorner10 = 10.dp
val bgCorner12 = 12.dp
val bgCorner14 = 14.dp
val bgCorner36 = 36.dp
/**
 * This equals bgCorner8 but is a separate value, so changing one leaves the other untouched.
 */
val btnCorner8 = 8.dp
/**
 * Equal to bgCorner6 but separate, like btnCorner8.
 */
val btnCorner6 = 6.dp
val tvCorner4 = 4.dp
/**
 * Font sizes use sp so they follow the system text-scale setting; dp values would ignore it.
 */
val fontSize20 = 20.sp
val fontSize18 = 18.sp
val fontSize17 = 17.sp
val fontSize16 = 16.sp
/**
 * The toast's title size.
 */
val fontSize15 = 15.sp
val fontSize14 = 14.sp
val fontSize13 = 13.sp
val fontSize12 = 12.sp
val fontSize11 = 11.sp
val fontSize10 = 10.sp
/**
 * Margins run from 42 down to 3 dp; look up the exact value before use, because not every step is
 * present.
 */
val marginSpace42 = 42.dp
val marginSpace40 = 40.dp
val marginSpace30 = 30.dp
val marginSpace29 = 29.dp
val marginSpace28 = 28.dp
val marginSpace27 = 27.dp
val marginSpace26 = 26.dp
val marginSpace25 = 25.dp
val marginSpace24 = 24.dp
val marginSpace23 = 23.dp
val marginSpace22 = 22.dp
val marginSpace21 = 21.dp
val marginSpace20 = 20.dp
val marginSpace19 = 19.dp
val marginSpace18 = 18.dp
val marginSpace17 = 17.dp
val marginSpace16 = 16.dp
val marginSpace15 = 15.dp
val marginSpace14 = 14.dp
val marginSpace13 = 13.dp
val marginSpace12 = 12.dp
val marginSpace11 = 11.dp
val marginSpace10 = 10.dp
val marginSpace9 = 9.dp
val marginSpace8 = 8.dp
val marginSpace7 = 7.dp
val marginSpace6 = 6.dp
val marginSpace5 = 5.dp
val marginSpace4 = 4.dp
val marginSpace3 = 3.dp
