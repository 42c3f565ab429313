package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fenvilor.xiaomionline.R
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight

// Shared composable lambdas used by the feedback page inputs
object FeedbackPagePlaceholders {
    // Placeholder text of the feedback content input
    internal val problemDescribePlaceholder: @Composable BoxScope.() -> Unit = {
        Text(
            stringResource(id = R.string.talk_your_idea_for_best_service),
            color = fontTertiaryColorLight,
            fontSize = fontSize13
        )
    }

    // Placeholder text of the contact phone input
    internal val contactPhonePlaceholder: @Composable BoxScope.() -> Unit = {
        Text(
            stringResource(id = R.string.please_input_phone_for_contact),
            color = fontTertiaryColorLight,
            fontSize = fontSize12
        )
    }
}
