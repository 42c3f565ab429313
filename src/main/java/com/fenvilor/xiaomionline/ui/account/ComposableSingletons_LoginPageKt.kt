/*
 * Holds one shared composable lambda that draws the password-input icon; it is created when the
 * object is first accessed and then reused by every caller.
 */
package com.fenvilor.xiaomionline.ui.account

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import com.fenvilor.xiaomionline.R

object ComposableSingletons_LoginPageKt {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        977782455,
        false
    ) @Composable {
        // A null content description means screen readers skip this icon.
        Image(
            painter = painterResource(id = R.drawable.ic_input_pwd),
            contentDescription = null,
        )
    } as (Composer, Int) -> Unit
}
