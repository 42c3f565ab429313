/*
 * Shared Compose colors, kept as top-level values and read by the theme and the components.
 */
package top.briretia.weui.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Long literals are 0xAARRGGBB. A suffix such as 26 or 4D repeats the alpha byte, e.g. 0x26 =
 * 38/255 ≈ 15% opacity.
 */
val primaryColor = Color(0xFFFAC800)
val primaryColor26 = Color(0x26FAC800)
/**
 * 0x4D = 77/255 ≈ 30% opacity.
 */
val primaryColor4D = Color(0x4DFAC800)
val primaryColorTwo = Color(0xFFFCDE66)
val borderColorLight = Color(0xFFE8E8E8)
/**
 * Here 33 is the gray channel, not alpha, so this color is fully opaque.
 */
val borderColorLight33 = Color(0xFF333333)
val backgroundColorLight = Color(0xFFFFFFFF)
/**
 * 0xBF = 191/255 ≈ 75% opacity.
 */
val backgroundColorLightBF = Color(0xBFFFFFFF)
val backgroundColorLight4D = Color(0x4DFFFFFF)
/**
 * 0x66 = 102/255 = 40%; the 69 and 8A below come to about 41% and 54%.
 */
val backgroundColorLight66 = Color(0x66FFFFFF)
val backgroundColorLight69 = Color(0x69FFFFFF)
val backgroundColorLight8A = Color(0x8AFFFFFF)
val backgroundColorSecondary = Color(0xFFFAFAFA)
val onBackgroundColorLight = Color(0xFFF8F8F8)
val bgColorYellow1 = Color(0xFFFEF4CC)
val bgColorYellow2 = Color(0xFFFDE999)
val bgColorYellow3 = Color(0xFFFFF9E2)
/**
 * Alpha is 0x80 ≈ 50%, even though the name does not show it.
 */
val bgColorGray1 = Color(0x80EDEFF8)
val bgColorGray2 = Color(0xFFEEEFF4)
/**
 * 0xCC = 80% opacity.
 */
val bgColorGray3 = Color(0xCCEDEFF8)
/**
 * 0x0A = 10/255 ≈ 4% opacity, a faint tint.
 */
val bgColorGray4 = Color(0x0A181818)
/**
 * 0x33 = 20% opacity.
 */
val bgColorRed1 = Color(0x33FF0004)
val dangerColorLight = Color(0xFFFA5151)
/**
 * Int channels range 0–255, and alpha defaults to fully opaque.
 */
val warningColor = Color(254, 156, 1)
val plainColor = Color(199, 198, 205)
val fontColorLight = Color(0xFF181818)
/**
 * 0x3D = 61/255 ≈ 24% opacity.
 */
val fontColorLight3D = Color(0x3D181818)
/**
 * Opacity 0.8f of white, set as a float rather than through the alpha byte.
 */
val fontColorDark = Color.White.copy(alpha = 0.8f)
val fontSecondaryColorLight = Color(0xFF747474)
/**
 * This is an alias, so changing primaryColor also recolors links.
 */
val fontLinkColor = primaryColor // 点击链接颜色
val fontTertiaryColorLight = Color(0xFF8B8B8B)
val fontFourColorLight = Color(0xFFA3A3A3)
val fontFiveColorLight = Color(0xFF464646)
val fontSixColorLight = Color(0xFF2F2F2F)
val fontColorRed1 = Color(229, 31, 31)
val fontColorRed2 = Color(0xFFFF797B)
val fontColorRed3 = Color(0xFF68392D)
val fontColorPurple1 = Color(0xFF3A3883)
val fontColorBlue1 = Color(0xFF526083)
/**
 * 0xAA = 170/255 ≈ 67% opacity.
 */
val colorShadow1 = Color(0xAA44423F)
val fontColorPlaceholder = Color(0xFFBFBFBF)
