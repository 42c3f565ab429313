/*
 * Holds four shared composable lambdas that draw the phone, code and password input icons. Each is
 * created once, when the object is first accessed, and is then reused, so callers pass the same
 * instance on every composition.
 */
package com.fenvilor.xiaomionline.ui.account

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import com.fenvilor.xiaomionline.R

/**
 * The suppression covers all four casts from the lambda instance to a plain (Composer, Int) ->
 * Unit function type.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$RegisterPageKt` {
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        -45377125,
        false
    ) @Composable {
        Image(
            painter = painterResource(id = R.drawable.ic_input_phone),
            contentDescription = null,
        )
    } as (Composer, Int) -> Unit

    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
        827288448,
        false
    ) @Composable {
        Image(
            painter = painterResource(id = R.drawable.ic_input_code),
            contentDescription = null,
        )
    } as (Composer, Int) -> Unit

    internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
        -1941553132,
        false
    ) @Composable {
        Image(
            painter = painterResource(id = R.drawable.ic_input_pwd),
            contentDescription = null,
        )
    } as (Composer, Int) -> Unit

    /**
     * Draws the same password icon as lambda_3, but it is a separate instance built with a
     * different first argument.
     */
    internal val lambda_4: (Composer, Int) -> Unit = composableLambdaInstance(
        -1611727702,
        false
    ) @Composable {
        Image(
            painter = painterResource(id = R.drawable.ic_input_pwd),
            contentDescription = null,
        )
    } as (Composer, Int) -> Unit
}
