/*
 * Adds the "me"-section destinations to a NavGraphBuilder, with each route string opening one page
 * composable. Every page receives the same NavController, so it navigates onward through the host
 * graph. Three routes carry a path segment as an argument, and the rest take none. Callers must
 * build route strings that match these patterns exactly, or navigation finds no destination.
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.fenvilor.xiaomionline.ui.me.AboutPage
import com.fenvilor.xiaomionline.ui.me.AccountDeletePage
import com.fenvilor.xiaomionline.ui.me.AccountDeleteTipPage
import com.fenvilor.xiaomionline.ui.me.CashDeskPage
import com.fenvilor.xiaomionline.ui.me.ContactUsPage
import com.fenvilor.xiaomionline.ui.me.ExtraServicePage
import com.fenvilor.xiaomionline.ui.me.FeedbackHistoryPage
import com.fenvilor.xiaomionline.ui.me.FeedbackPage
import com.fenvilor.xiaomionline.ui.me.MeAccountPage
import com.fenvilor.xiaomionline.ui.me.MeEditProfilePage
import com.fenvilor.xiaomionline.ui.me.MeOrderDetailPage
import com.fenvilor.xiaomionline.ui.me.MeOrderPage
import com.fenvilor.xiaomionline.ui.me.MePage
import com.fenvilor.xiaomionline.ui.me.SetMealPage
import com.fenvilor.xiaomionline.ui.me.UnbindSearchPage
import com.fenvilor.xiaomionline.ui.me.VipPage

//我的页面相关
fun NavGraphBuilder.addGraphMe(navController: NavController) {
    composable(
        route = "me",
    ) {
        MePage(navController)
    }
    composable(
        route = "me_account",
    ) {
        MeAccountPage(navController)
    }
    composable(
        route = "account_delete_tip"
    ) {
        AccountDeleteTipPage(navController)
    }
    composable(
        route = "account_delete"
    ) {
        AccountDeletePage(navController)
    }
    composable(
        route = "me_edit_profile",
    ) {
        MeEditProfilePage(navController)
    }
    composable(
        route = "me_order",
    ) {
        MeOrderPage(navController)
    }
    // With no arguments list, the {bean} placeholder becomes a String argument. Any value passed
    // must fit in one path segment, so text holding slashes or other reserved characters has to be
    // URL-encoded by the caller.
    composable(
        route = "me_order_detail/{bean}",
    ) {
        MeOrderDetailPage(navController)
    }
    // pageType is declared as IntType, so the segment is parsed as an Int: navigating to
    // unbind_search/2 delivers the Int 2.
    composable(
        route = "unbind_search/{pageType}",
        arguments = listOf(
            navArgument("pageType") {
                type = NavType.IntType
            }
        )
    ) {
        UnbindSearchPage(navController)
    }
    composable(
        route = "feedback",
    ) {
        FeedbackPage(navController)
    }
    composable(
        route = "feedback_history",
    ) {
        FeedbackHistoryPage(navController)
    }
    composable(
        route = "about",
    ) {
        AboutPage(navController)
    }
    composable(
        route = "vip",
    ) {
        VipPage(navController)
    }
    // As in me_order_detail, {bean} here is an undeclared String argument taken from the caller's
    // route.
    composable(
        route = "cash_desk/{bean}",
    ) {
        CashDeskPage(navController)
    }
    composable(
        route = "extra_service",
    ) {
        ExtraServicePage(navController)
    }
    composable(
        route = "set_meal",
    ) {
        SetMealPage(navController)
    }
    composable(
        route = "contact_us",
    ) {
        ContactUsPage(navController)
    }
}
