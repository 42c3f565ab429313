/*
 * Defines home menu entries, each pairing a RouteName route with a label string resource and plain
 * and selected icon drawables; Car, Map, Alarm and Me are the fixed singleton entries.
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fenvilor.xiaomionline.R

/**
 * iconSel defaults to 0, which no resource id uses; var properties on these singletons change
 * process-wide.
 */
open class HomeNavRoute(
    var routeName: String,
    @StringRes var stringId: Int,
    @DrawableRes var icon: Int,
    @DrawableRes var iconSel: Int = 0
) {
    object Car : HomeNavRoute(
        RouteName.CAR,
        R.string.home_menu_car,
        R.drawable.ic_tab_home,
        R.drawable.ic_tab_home_sel
    )

    object Map : HomeNavRoute(
        RouteName.MAP,
        R.string.home_menu_map,
        R.drawable.ic_tab_map,
        R.drawable.ic_tab_map_sel
    )

    object Alarm : HomeNavRoute(
        RouteName.ALARM,
        R.string.home_menu_alarm,
        R.drawable.ic_tab_alarm,
        R.drawable.ic_tab_alarm_sel
    )

    object Me : HomeNavRoute(
        RouteName.ME,
        R.string.home_menu_me,
        R.drawable.ic_tab_me,
        R.drawable.ic_tab_me_sel
    )
}
