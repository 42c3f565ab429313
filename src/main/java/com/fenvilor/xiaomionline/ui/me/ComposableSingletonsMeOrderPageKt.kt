package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fenvilor.xiaomionline.R

// Shared composable lambdas used by the order page
object ComposableSingletonsMeOrderPageKt {
    // Gray search icon
    internal val `lambda-1`: @Composable () -> Unit = {
        Image(painterResource(id = R.drawable.ic_search_gray), null)
    }

    // 10dp spacer placed as a list item
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(10.dp))
    }
}
