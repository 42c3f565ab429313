/*
 * Builds a trip detail screen: a map fills the whole area, with a navigation bar and a card pinned
 * to the bottom drawn on top of it. The page reads the trip bean from TravelDetailVM and passes
 * its device number, mileage, formatted start and end times and both addresses to TravelInfoView
 * as plain strings. TravelInfoView is a BoxScope extension, so it must be called inside a Box that
 * supplies the bottom-center alignment.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.tmEndStr
import com.fenvilor.xiaomionline.data.bean.tmStartStr
import com.fenvilor.xiaomionline.ui.BaseRegisterComEffect
import com.fenvilor.xiaomionline.ui.ComNavBarTow
import com.fenvilor.xiaomionline.ui.map.MeMap
import com.fenvilor.xiaomionline.ui.widget.ComAddressView
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.viewmodel.TravelDetailVM

import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.utils.formatZero

/**
 * Description:行程详情
 *
 */
@Composable
fun TravelDetailPage(navCtrl: NavController, vm: TravelDetailVM = hiltViewModel()) {
    // Box draws its children in call order, so the map comes first and lies underneath, while the
    // navigation bar and info card are drawn over it.
    Box(Modifier.fillMaxSize()) {
        // The collected value is discarded, but collecting makes this composable read uiState, so
        // every new emission recomposes it and vm.bean is read again.
        vm.uiState.collectAsState()
        val bean = vm.bean

        BaseRegisterComEffect(navCtrl, vm)
        CurPageMap(vm)
        ComNavBarTow(navCtrl)
        // Mileage goes through formatZero with a "km" suffix, and the end label and address are
        // passed, so the optional end-address row is shown.
        TravelInfoView(
            bean.imei,
            stringResource(R.string.total_mileage),
            "${bean.mileage.formatZero()}km",
            bean.tmStartStr,
            bean.tmEndStr,
            stringResource(R.string.start_address),
            bean.startAddress,
            stringResource(R.string.end_address),
            bean.endAddress
        )
    }
}

/**
 * Only forwards the view model to MeMap, so the map gets its data from the same TravelDetailVM as
 * the info card.
 */
@Composable
fun CurPageMap(viewModel: TravelDetailVM) {
    MeMap(viewModel)
}

/**
 * The BoxScope receiver is needed for align(Alignment.BottomCenter); eLable and eAddress default
 * to null, which leaves out the end-address row.
 */
@Composable
fun BoxScope.TravelInfoView(
    imei: String, text: String, descText: String, startTime: String, endTime: String,
    startLabel: String, startAddress: String,
    eLable: String? = null, eAddress: String? = null,
) {
    // Modifier order matters: the outer 11dp padding acts as a margin, the shadow and rounded
    // background are drawn inside it, and the final 18dp padding spaces the content from the card
    // edge.
    Column(
        Modifier
            .padding(11.dp)
            .align(Alignment.BottomCenter)
            .meShadow()
            .background(
                backgroundColorLight,
                RoundedCornerShape(bgCorner12)
            )
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The device-number prefix is inline text rather than a string resource.
        Text(
            text = "设备编号:${imei}",
            color = fontColorLight,
            fontSize = fontSize13
        )
        //标题
        Row(
            Modifier
                .padding(top = 8.dp)
                .height(25.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take all leftover width, which pushes descText to the
            // right edge of the 25dp-high row.
            Text(
                text = text,
                Modifier.weight(1f),
                color = fontColorLight,
                fontSize = fontSize15
            )
            Text(
                text = descText,
                Modifier.padding(start = 5.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = fontSize13
            )
        }
        //时间
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The time bar image sits to the left of the start/end column and is centered
            // vertically against it.
            Image(
                painterResource(R.drawable.ic_time_bar),
                contentDescription = null
            )
            Column(Modifier.padding(start = 8.dp)) {
                Text(
                    text = stringResource(R.string.start_time),
                    color = fontTertiaryColorLight,
                    fontSize = fontSize13
                )
                Text(
                    text = startTime,
                    modifier = Modifier.padding(top = 4.dp),
                    color = fontColorLight,
                    fontSize = fontSize13
                )
                // The divider's 8dp vertical padding separates the start time block from the end
                // time block.
                WeDivider(Modifier.padding(vertical = 8.dp))
                Text(
                    text = stringResource(R.string.end_time),
                    color = fontTertiaryColorLight,
                    fontSize = fontSize13
                )

                Text(
                    text = endTime,
                    modifier = Modifier.padding(top = 4.dp),
                    color = fontColorLight,
                    fontSize = fontSize13
                )
            }
        }
        ComAddressView(text = startLabel, subText = startAddress)
        // The end row appears only when eLable is non-null, and then eAddress must also be
        // non-null, otherwise the !! throws a NullPointerException.
        eLable?.let {
            ComAddressView(Modifier.padding(top = 8.dp), eLable, eAddress!!)
        }
    }
}
