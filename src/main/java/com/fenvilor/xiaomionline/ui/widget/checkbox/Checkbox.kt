/*
 * Draws a stateless checkbox row with an icon chosen by checked, a small gap and a label. Tapping
 * the row reports the toggled value through onCheckedChange. The caller owns the checked state and
 * must pass the new value back for the icon to change.
 */
package com.fenvilor.xiaomionline.ui.widget.checkbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString

import com.fenvilor.xiaomionline.R

import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.marginSpace6
import top.briretia.weui.core.utils.clickableWithoutRipple

@Composable
fun MeCheckbox(
    modifier: Modifier = Modifier,
    label: AnnotatedString,
    checked: Boolean = false,
    disabled: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // The click and alpha modifiers come before the caller's modifier, so any caller padding falls
    // inside the tappable, faded area.
    Row(
        modifier = Modifier
            .clickableWithoutRipple(
                enabled = !disabled,
                onClick = {
                    onCheckedChange?.invoke(!checked)
                }
            )
            .alpha(if (disabled) 0.1f else 1f)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(
                id = if (checked) R.drawable.ic_cbx1_sel else R.drawable.ic_cbx1
            ),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(marginSpace6))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                color = MaterialTheme.colorScheme.onTertiary,
                text = label,
                fontSize = fontSize13
            )
        }
    }
}
