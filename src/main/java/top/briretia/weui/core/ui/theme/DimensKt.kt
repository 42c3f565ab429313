package top.briretia.weui.core.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Names carry the value, so a changed number leaves the name misleading unless it is renamed.
 */
val ToolBarHeight = 44.dp
val ShadowElevation = 8.dp
val DlgBtnHeight = 48.dp
val StatusBarMarginTop = 11.dp
val BgCorner5 = 5.dp
val BgCorner6 = 6.dp
val BgCorner8 = 8.dp
val BgCorner10 = 10.dp
val BgCorner12 = 12.dp
val BgCorner14 = 14.dp
val BgCorner36 = 36.dp
/**
 * This equals BgCorner8 but is a separate value, so changing one leaves the other untouched.
 */
val BtnCorner8 = 8.dp
val BtnCorner6 = 6.dp
val TvCorner4 = 4.dp
/**
 * Font sizes use sp so they follow the system text-scale setting; dp values would ignore it.
 */
val FontSize20 = 20.sp
val FontSize18 = 18.sp
val FontSize17 = 17.sp
val FontSize16 = 16.sp
val FontSize15 = 15.sp
val FontSize14 = 14.sp
val FontSize13 = 13.sp
val FontSize12 = 12.sp
val FontSize11 = 11.sp
val FontSize10 = 10.sp
val MarginSpace42 = 42.dp
val MarginSpace40 = 40.dp
val MarginSpace30 = 30.dp
val MarginSpace29 = 29.dp
val MarginSpace28 = 28.dp
val MarginSpace27 = 27.dp
val MarginSpace26 = 26.dp
val MarginSpace25 = 25.dp
val MarginSpace24 = 24.dp
val MarginSpace23 = 23.dp
val MarginSpace22 = 22.dp
val MarginSpace21 = 21.dp
val MarginSpace20 = 20.dp
val MarginSpace19 = 19.dp
val MarginSpace18 = 18.dp
val MarginSpace17 = 17.dp
val MarginSpace16 = 16.dp
val MarginSpace15 = 15.dp
val MarginSpace14 = 14.dp
val MarginSpace13 = 13.dp
val MarginSpace12 = 12.dp
val MarginSpace11 = 11.dp
val MarginSpace10 = 10.dp
val MarginSpace9 = 9.dp
val MarginSpace8 = 8.dp
val MarginSpace7 = 7.dp
val MarginSpace6 = 6.dp
val MarginSpace5 = 5.dp
val MarginSpace4 = 4.dp
val MarginSpace3 = 3.dp
