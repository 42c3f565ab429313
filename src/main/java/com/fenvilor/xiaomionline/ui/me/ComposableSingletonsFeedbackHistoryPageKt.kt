package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the feedback history page
object `ComposableSingletons$FeedbackHistoryPageKt` {
    // 10dp spacer placed as a list item
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(10.dp))
    }
}
