/*
 * Compose button composables that share one pattern: an optional meShadow on a rounded shape, a
 * background, click handling, then a text label with optional images around it. ColBtn stacks its
 * icons and text in a column and dims itself when disabled. RowTvImgBtn and RowTvGifBtn lay the
 * same parts out in a row, and RowTvGifBtn loads its images through Coil's AsyncImage. MeImgBtn
 * shows a single icon and takes no click handler, while ColTxtBtn is plain clickable text. Caller
 * modifiers come last in ColBtn and RowTvImgBtn but first in MeImgBtn and RowTvGifBtn, so caller
 * size and padding land at different points in each chain.
 */
package com.fenvilor.xiaomionline.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontSize15

/**
 * By default this is a 46dp button in the primary colour with onPrimary text; disabled means the
 * button takes no taps and is drawn at half opacity.
 */
@Composable
fun ColBtn(
    text: String,
    modifier: Modifier = Modifier,
    height: Dp = 46.dp,
    cornerRadius: Dp = btnCorner8,
    color: Color = MaterialTheme.colorScheme.onPrimary,
    background: Color = MaterialTheme.colorScheme.primary,
    fontSize: TextUnit = fontSize15,
    style: TextStyle = LocalTextStyle.current,
    disabled: Boolean = false,
    shadow: Boolean = false,
    leftIconRes: Int? = null,
    rightIconRes: Int? = null,
    onClick: (() -> Unit)? = null
) {
    // meShadow comes before clip, so the clip does not cut what it draws. Alpha comes before
    // background, so both the fill and the content are dimmed. The caller's modifier is appended
    // last, after height, so a caller's own height cannot exceed the height parameter, and caller
    // padding falls inside the background.
    Box(
        modifier = (if (shadow) Modifier.meShadow(RoundedCornerShape(cornerRadius)) else Modifier)
            .height(height)
            .clip(RoundedCornerShape(cornerRadius))
            .clickable(
                enabled = !disabled,
                onClick = {
                    if (disabled) {
                        return@clickable
                    }
                    onClick?.invoke()
                }
            )
            .alpha(if (disabled) 0.5f else 1f)
            .background(background)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // The children share a Column, so leftIconRes is drawn above the text and rightIconRes
        // below it, not beside it.
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null id adds no image and no space. Images have no contentDescription, so
            // accessibility services hear only the text.
            leftIconRes?.let {
                Image(
                    painter = painterResource(leftIconRes),
                    contentDescription = null
                )
            }
            Text(text, color = color, fontSize = fontSize, style = style)
            rightIconRes?.let {
                Image(
                    painter = painterResource(rightIconRes),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * The default leadingIcon draws imgLeftResId with imgLeftModifier. Passing a custom leadingIcon
 * replaces it, and imgLeftResId is then ignored. The shadow is on by default here, unlike ColBtn.
 */
@Composable
fun RowTvImgBtn(
    text: String,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    imgLeftModifier: Modifier = Modifier,
    rightIconModifier: Modifier = Modifier,
    cornerRadius: Dp = btnCorner8,
    color: Color = fontFourColorLight,
    background: Color = backgroundColorLight,
    fontSize: TextUnit = fontSize12,
    padding: PaddingValues = PaddingValues(horizontal = 6.dp, vertical = 4.dp),
    shadow: Boolean = true,
    imgLeftResId: Int? = null,
    leadingIcon: @Composable () -> Unit = {
        imgLeftResId?.let {
            Image(
                painter = painterResource(imgLeftResId),
                contentDescription = null,
                modifier = imgLeftModifier
            )
        }
    },
    rightIconRes: Int? = null,
    onClick: (() -> Unit)? = null
) {
    // The shape is given to background rather than clip, so the click ripple is not rounded.
    // Padding follows clickable, so the whole padded area takes taps, and the caller modifier
    // comes after the padding.
    Row(
        modifier = (if (shadow) Modifier.meShadow(RoundedCornerShape(cornerRadius)) else Modifier)
            .background(background, RoundedCornerShape(cornerRadius))
            .clickable { onClick?.invoke() }
            .padding(padding)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        leadingIcon()
        // The text is held to one line with an ellipsis, so a long label is cut off instead of
        // making the row taller.
        Text(
            modifier = textModifier,
            text = text,
            color = color,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        rightIconRes?.let {
            Image(
                painter = painterResource(rightIconRes),
                contentDescription = null,
                modifier = rightIconModifier
            )
        }
    }
}

/**
 * The caller's modifier starts the chain, so caller size or click handling applies outside the
 * shadow and background. The icon is centred in the box.
 */
@Composable
fun MeImgBtn(
    iconRes: Int,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = btnCorner8,
    background: Color = backgroundColorLight,
    shadow: Boolean = true,
    iconModifier: Modifier = Modifier,
) {
    Box(
        modifier = (if (shadow) modifier.meShadow(RoundedCornerShape(cornerRadius)) else modifier)
            .background(background, RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = iconModifier
        )
    }
}

/**
 * The images are Coil models of any type, loaded asynchronously. meShadow is always applied here,
 * with its default argument, not with the corner shape.
 */
@Composable
fun RowTvGifBtn(
    text: String,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    leftImageModifier: Modifier = Modifier,
    rightImageModifier: Modifier = Modifier,
    cornerRadius: Dp = 10.dp,
    color: Color = fontFourColorLight,
    background: Color = backgroundColorLight,
    fontSize: TextUnit = fontSize12,
    padding: PaddingValues = PaddingValues(horizontal = 6.dp, vertical = 4.dp),
    leftImage: Any? = null,
    rightImage: Any? = null,
    onClick: (() -> Unit)? = null
) {
    // Padding precedes clickable, so only the content area inside the padding responds to taps,
    // unlike RowTvImgBtn. The text here has no line limit.
    Row(
        modifier = modifier
            .meShadow()
            .background(background, RoundedCornerShape(cornerRadius))
            .padding(padding)
            .clickable { onClick?.invoke() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // A null model leaves out the image along with its space.
        leftImage?.let {
            AsyncImage(
                model = it,
                contentDescription = null,
                modifier = leftImageModifier
            )
        }
        Text(text = text, modifier = textModifier, color = color, fontSize = fontSize)
        rightImage?.let {
            AsyncImage(
                model = it,
                contentDescription = null,
                modifier = rightImageModifier
            )
        }
    }
}

/**
 * A text-only button in the primary colour; while not enabled it is greyed and ignores taps.
 */
@Composable
fun ColTxtBtn(
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // When disabled, the text switches to onSecondary and clickable stops taking taps.
    Text(
        text = text,
        modifier = Modifier.clickable(enabled = enabled, onClick = onClick),
        color = if (enabled) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSecondary,
        fontSize = fontSize14
    )
}
