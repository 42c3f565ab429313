/*
 * Registers the account routes: password login, code login, registration and a two-step
 * forgotten-password flow. Each page gets the shared NavController, and only the reset route reads
 * its arguments here.
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.account.ForgetCheckPage
import com.fenvilor.xiaomionline.ui.account.ForgetResetPage
import com.fenvilor.xiaomionline.ui.account.LoginPage
import com.fenvilor.xiaomionline.ui.account.LoginVerifyCodePage
import com.fenvilor.xiaomionline.ui.account.RegisterPage

/**
 * 登录 & 注册 & 忘记密码 路由
 */
fun NavGraphBuilder.addGraphAccount(navController: NavController) {
    composable("account_login") { LoginPage(navController) }
    // pageType is a required path segment and openId an optional query parameter; neither is
    // passed to the page from this builder.
    composable("account_login_verify_code/{pageType}?openId={openId}") {
        LoginVerifyCodePage(navController)
    }
    composable("account_register") { RegisterPage(navController) }
    composable("account_forget_pwd_check") { ForgetCheckPage(navController) }
    // Because account is a path segment, it is present whenever the route matches. title is
    // optional and falls back to the forget_pwd string, so "account_forget_pwd_reset/abc" gives
    // account "abc" with the default title.
    composable("account_forget_pwd_reset/{account}?title={title}") {
        val arguments = requireNotNull(it.arguments)
        val title = arguments.getString("title") ?: stringResource(R.string.forget_pwd)
        val account = arguments.getString("account")!!
        ForgetResetPage(navController, account, title)
    }
}
