/*
 * Registers every car and device screen of the app as a Compose navigation destination, each bound
 * to a route string. Each destination renders its page with the shared NavController and passes
 * nothing else, so a page can only reach its route arguments through that controller. Routes with
 * braces need their values filled in when navigating, for example "travel_detail/<value>".
 */
package com.fenvilor.xiaomionline.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.fenvilor.xiaomionline.ui.car.ActionLogPage
import com.fenvilor.xiaomionline.ui.car.AlarmDetailPage
import com.fenvilor.xiaomionline.ui.car.CarDetailLocPage
import com.fenvilor.xiaomionline.ui.car.CarDetailPage
import com.fenvilor.xiaomionline.ui.car.CarFocusPage
import com.fenvilor.xiaomionline.ui.car.CarListPage
import com.fenvilor.xiaomionline.ui.car.CarSearchPage
import com.fenvilor.xiaomionline.ui.car.CarTrackPage
import com.fenvilor.xiaomionline.ui.car.DeviceInfoPage
import com.fenvilor.xiaomionline.ui.car.DeviceUnbindPage
import com.fenvilor.xiaomionline.ui.car.FenceAddPage
import com.fenvilor.xiaomionline.ui.car.FencePage
import com.fenvilor.xiaomionline.ui.car.FenceSearchPage
import com.fenvilor.xiaomionline.ui.car.FlowCardPage
import com.fenvilor.xiaomionline.ui.car.FlowRecordPage
import com.fenvilor.xiaomionline.ui.car.LocModelSettingPage
import com.fenvilor.xiaomionline.ui.car.MessageSettingPage
import com.fenvilor.xiaomionline.ui.car.RemoteSettingPage
import com.fenvilor.xiaomionline.ui.car.SelfCheckPage
import com.fenvilor.xiaomionline.ui.car.StatisticalReportPage
import com.fenvilor.xiaomionline.ui.car.StayDetailPage
import com.fenvilor.xiaomionline.ui.car.TravelDetailPage

/**
 * Extension on NavGraphBuilder, so it is called from inside a NavHost builder block. The route
 * strings here are the keys that navigate() calls elsewhere must match exactly.
 */
fun NavGraphBuilder.addGraphCar(navCtrl: NavController) {
    composable("car") {
        CarListPage(navCtrl)
    }
    composable("car_detail"){
        CarDetailPage(navCtrl)
    }
    composable("car_detail_loc"){
        CarDetailLocPage(navCtrl)
    }
    composable("car_track"){
        CarTrackPage(navCtrl)
    }
    // pageType is declared as IntType, so navigating to "car_search/2" stores the Int 2 in the
    // back stack entry's arguments rather than the text "2".
    composable(
        "car_search/{pageType}",
        arguments = listOf(navArgument("pageType") {
            type = NavType.IntType
        })
    ) {
        CarSearchPage(navCtrl)
    }
    composable("car_focus"){
        CarFocusPage(navCtrl)
    }
    composable("device_info"){
        DeviceInfoPage(navCtrl)
    }
    composable("loc_model_setting"){
        LocModelSettingPage(navCtrl)
    }
    // bean: the command state (JSON) the detail page already holds for the device.
    composable("remote_setting/{bean}"){
        RemoteSettingPage(navCtrl)
    }
    composable("action_log"){
        ActionLogPage(navCtrl)
    }
    composable("fence"){
        FencePage(navCtrl)
    }
    // A path argument with no navArgument entry is read as a String, so bean arrives as the raw
    // text that was put into the route.
    composable("fence_add/{bean}"){
        FenceAddPage(navCtrl)
    }
    // city is a query argument with a default of "", so a plain "fence_search" also matches and
    // city reads as empty, while "fence_search?city=X" supplies X.
    composable("fence_search?city={city}", arguments = listOf(navArgument("city") { defaultValue = "" })){
        FenceSearchPage(navCtrl)
    }
    composable("statistical_report"){
        StatisticalReportPage(navCtrl)
    }
    composable("travel_detail/{bean}"){
        TravelDetailPage(navCtrl)
    }
    composable("stay_detail/{bean}"){
        StayDetailPage(navCtrl)
    }
    composable("alarm_detail/{bean}"){
        AlarmDetailPage(navCtrl)
    }
    composable("flow_card"){
        FlowCardPage(navCtrl)
    }
    composable("flow_record"){
        FlowRecordPage(navCtrl)
    }
    composable("message_setting"){
        MessageSettingPage(navCtrl)
    }
    // This pageType has no declared type, so "device_unbind/1" yields the String "1", unlike the
    // Int pageType of car_search.
    composable("device_unbind/{pageType}"){
        DeviceUnbindPage(navCtrl)
    }
    composable("self_check"){
        SelfCheckPage(navCtrl)
    }
}
