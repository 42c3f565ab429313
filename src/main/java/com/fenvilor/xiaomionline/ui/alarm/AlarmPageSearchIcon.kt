/*
 * Supplies a composable lambda that draws the gray search drawable as a purely decorative image,
 * with no accessibility description.
 */
package com.fenvilor.xiaomionline.ui.alarm

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.fenvilor.xiaomionline.R

internal val alarmPageSearchIcon: @Composable () -> Unit = {
    Image(
        painterResource(R.drawable.ic_search_gray),
        contentDescription = null
    )
}
