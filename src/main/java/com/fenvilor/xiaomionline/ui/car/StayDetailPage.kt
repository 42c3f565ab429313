/*
 * Shows one stay's detail screen, with the stay read from vm.bean and the view model supplied by
 * Hilt by default. A full-size box stacks the map, a navigation bar and an info panel with the
 * stay's duration, start and end times and address.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.stayDurationStr
import com.fenvilor.xiaomionline.data.bean.tmEndStr
import com.fenvilor.xiaomionline.data.bean.tmStartStr
import com.fenvilor.xiaomionline.ui.BaseRegisterComEffect
import com.fenvilor.xiaomionline.ui.ComNavBarTow
import com.fenvilor.xiaomionline.ui.map.MeMap
import com.fenvilor.xiaomionline.viewmodel.StayDetailVM

@Composable
fun StayDetailPage(navCtrl: NavController, vm: StayDetailVM = hiltViewModel()) {
    // A Box draws its children in order, so the map lies beneath the navigation bar and the info
    // panel.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        val state by vm.uiState.collectAsState()
        val bean = vm.bean

        BaseRegisterComEffect(navCtrl, vm)
        CurPageMap(vm)
        ComNavBarTow(navCtrl)
        TravelInfoView(
            imei = bean.imei,
            text = stringResource(R.string.stay_duration),
            descText = bean.stayDurationStr,
            startTime = bean.tmStartStr,
            endTime = bean.tmEndStr,
            startLabel = stringResource(R.string.stay_address),
            startAddress = bean.stayAddress,
        )
    }
}

@Composable
private fun CurPageMap(vm: StayDetailVM) {
    // The detail view model is also passed as the map's view model, so the map works from the same
    // vm as the page.
    MeMap(mapVM = vm)
}
