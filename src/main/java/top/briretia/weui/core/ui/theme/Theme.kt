/*
 * Maps the palette onto Material3 color roles and gives the app its theme.
 */
package top.briretia.weui.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * The app's colors as Material roles: onPrimary is the main text color, onSecondary the hint and
 * disabled text, onTertiary the third text color, onBackground the input fill, outline the off
 * state of switches.
 */
private val YGColorScheme = lightColorScheme(
    primary = primaryColor,
    onPrimary = fontColorLight,
    onSecondary = fontSecondaryColorLight,
    onTertiary = fontTertiaryColorLight,
    background = backgroundColorLight,
    onBackground = onBackgroundColorLight,
    surface = backgroundColorLight,
    outline = plainColor
)

/**
 * Always the light scheme; roles left out of YGColorScheme keep the lightColorScheme defaults.
 */
@Composable
fun YGAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = YGColorScheme, content = content)
}
