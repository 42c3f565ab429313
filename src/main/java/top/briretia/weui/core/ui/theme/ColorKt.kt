package top.briretia.weui.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Long literals are 0xAARRGGBB. A suffix such as 26 or 4D repeats the alpha byte, e.g. 0x26 =
 * 38/255 ≈ 15% opacity.
 */
val PrimaryColor = Color(0xFFFAC800)
val PrimaryColor26 = Color(0x26FAC800)
val PrimaryColor4D = Color(0x4DFAC800)
val PrimaryColorTwo = Color(0xFFFCDE66)
val BorderColorLight = Color(0xFFE8E8E8)
/**
 * Here 33 is the gray channel, not alpha, so this color is fully opaque.
 */
val BorderColorLight33 = Color(0xFF333333)
val BackgroundColorLight = Color(0xFFFFFFFF)
val BackgroundColorLightBF = Color(0xBFFFFFFF)
val BackgroundColorLight4D = Color(0x4DFFFFFF)
val BackgroundColorLight66 = Color(0x66FFFFFF)
val BackgroundColorLight69 = Color(0x69FFFFFF)
val BackgroundColorLight8A = Color(0x8AFFFFFF)
val BackgroundColorSecondary = Color(0xFFFAFAFA)
val OnBackgroundColorLight = Color(0xFFF8F8F8)
val BgColorYellow1 = Color(0xFFFEF4CC)
val BgColorYellow2 = Color(0xFFFDE999)
val BgColorYellow3 = Color(0xFFFFF9E2)
val BgColorGray1 = Color(0x80EDEFF8)
val BgColorGray2 = Color(0xFFEEEFF4)
val BgColorGray3 = Color(0xCCEDEFF8)
val BgColorGray4 = Color(0x0A181818)
val BgColorRed1 = Color(0x33FF0004)
val DangerColorLight = Color(0xFFFA5151)
/**
 * Int channels range 0–255, and alpha defaults to fully opaque.
 */
val WarningColor = Color(254, 156, 1)
val PlainColor = Color(199, 198, 205)
val FontColorLight = Color(0xFF181818)
val FontColorLight3D = Color(0x3D181818)
val FontColorDark = Color.White.copy(alpha = 0.8f)
val FontSecondaryColorLight = Color(0xFF747474)
/**
 * This is an alias, so changing PrimaryColor also recolors links.
 */
val FontLinkColor = PrimaryColor // 点击链接颜色
val FontTertiaryColorLight = Color(0xFF8B8B8B)
val FontFourColorLight = Color(0xFFA3A3A3)
val FontFiveColorLight = Color(0xFF464646)
val FontSixColorLight = Color(0xFF2F2F2F)
val FontColorRed1 = Color(229, 31, 31)
val FontColorRed2 = Color(0xFFFF797B)
val FontColorRed3 = Color(0xFF68392D)
val FontColorPurple1 = Color(0xFF3A3883)
val FontColorBlue1 = Color(0xFF526083)
val ColorShadow1 = Color(0xAA44423F)
