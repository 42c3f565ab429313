/*
 * Provides a text input built on BasicTextField that draws its own shaped background rather than a
 * Material text field surface. The caller owns the text: value comes in and each edit goes out
 * through onValueChange, so the field shows only what the caller stores. The decoration box places
 * optional leading and trailing slots around a weighted middle box that holds the editable text
 * and a placeholder.
 */
package com.fenvilor.xiaomionline.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.fontSize15

/**
 * Several defaults are built from earlier parameters, since Kotlin evaluates them in order. The
 * style takes its color from enabled and its size and alignment from fontSize and textAlign, so
 * passing a custom style leaves those two with no effect. A placeholder is only built when
 * placeholderText is non-null. The maxLines default is 1 when singleLine is true, otherwise
 * Int.MAX_VALUE.
 */
@Composable
fun MeInput(
    value: String,
    onValueChange: (String) -> Unit,
    height: Dp = 44.dp,
    modifier: Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textAlign: TextAlign = TextAlign.Unspecified,
    fontSize: TextUnit = fontSize15,
    style: TextStyle =  TextStyle(
        color = if (enabled) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSecondary,
        fontSize = fontSize,
        textAlign = textAlign
    ),
    placeholderText: String? = null,
    placeholder: @Composable (BoxScope.() -> Unit)? = if(null != placeholderText) {{ Text(text =placeholderText, color = MaterialTheme.colorScheme.onSecondary, fontSize = fontSize) } } else { null },
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = RoundedCornerShape(btnCorner8),
    containerColor: Color = MaterialTheme.colorScheme.onBackground,
    colors: TextFieldColors = TextFieldDefaults.colors(
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        focusedContainerColor = MaterialTheme.colorScheme.onBackground,
        unfocusedContainerColor = MaterialTheme.colorScheme.onBackground,
        disabledContainerColor = MaterialTheme.colorScheme.onBackground
    ),
    contentPadding: PaddingValues = PaddingValues(horizontal = 15.dp, vertical = 10.dp),
    inputPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
) {
    // The caller's modifier is applied first. A fixed height follows only when height is above
    // zero, so passing 0.dp lets the content decide the height. The background is painted before
    // contentPadding, so the shaped fill covers the padding area, and text sits 15.dp and 10.dp
    // inside it by default. A missing interactionSource is replaced by one remembered at this call
    // site, which keeps it stable across recompositions.
    BasicTextField(
        modifier = modifier
            .then(if (height > 0.dp) Modifier.height(height) else Modifier)
            .background(containerColor, shape)
            .padding(contentPadding),
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        singleLine = singleLine,
        readOnly = readOnly,
        maxLines = maxLines,
        minLines = minLines,
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource ?: remember { MutableInteractionSource() },
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        visualTransformation = visualTransformation,
        decorationBox = {
            Row (verticalAlignment = verticalAlignment){
                // 前置图标
                leadingIcon?.invoke()
                // 文本和提示文本
                Box( modifier = Modifier
                    .padding(inputPadding)
                    .weight(1f)) {
                    // The inner editable text must be placed exactly once in the decoration box.
                    // It comes first so the placeholder, drawn later in the same Box, appears on
                    // top of it.
                    it()

                    //提示文本
                    if (value.isEmpty()) {
                        // Passing this gives the placeholder the BoxScope receiver, so it can
                        // align itself within the middle slot. It shows whenever the text is
                        // empty, focused or not, and disappears with the first character.
                        placeholder?.invoke(this)
                    }
                }

                // 后置图标
                trailingIcon?.invoke()
            }
        }
    )
}
