/*
 * Shows the details of one alarm: a full-screen map, a navigation bar, and a card pinned to the
 * bottom with the alarm's device imei, type name, time and address. AlarmDetailPage reads these
 * values from the view model's bean and passes them to InfoView as plain strings. The same view
 * model is handed to MeMap and BaseRegisterComEffect. The Box stacks its children in call order,
 * so the map is drawn first and the bar and card sit on top of it.
 */
package com.fenvilor.xiaomionline.ui.car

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.tmStr
import com.fenvilor.xiaomionline.ui.BaseRegisterComEffect
import com.fenvilor.xiaomionline.ui.ComNavBarTow
import com.fenvilor.xiaomionline.ui.map.MeMap
import com.fenvilor.xiaomionline.ui.widget.ComAddressView
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.viewmodel.AlarmDetailVM
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize15

@Composable
fun AlarmDetailPage(
    navCtrl: NavController,
    vm: AlarmDetailVM = hiltViewModel(),
) {
    // TopStart only places children that set no alignment of their own; InfoView overrides it with
    // BottomCenter.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        val uiState by vm.uiState.collectAsState()
        val bean = vm.bean
        BaseRegisterComEffect(navCtrl, viewModel = vm)
        CurPageMap(vm)
        ComNavBarTow(navCtrl)
        InfoView(
            imei = bean.imei,
            alarmTypeName = bean.alarmTypeName,
            tmStr = bean.tmStr,
            addressLabel = stringResource(R.string.alarm_address),
            address = bean.alarmAddress
        )
    }
}

@Composable
fun CurPageMap(viewModel: AlarmDetailVM) {
    MeMap(viewModel)
}

@Composable
private fun BoxScope.InfoView(
    imei: String,
    alarmTypeName: String,
    tmStr: String,
    addressLabel: String,
    address: String
) {
    // Modifier order matters: the first 11dp padding is an outer margin, the shadow and rounded
    // background are drawn inside that margin, and the last 18dp padding insets the content from
    // the background edge.
    Column(
        modifier = Modifier
            .padding(11.dp)
            .align(Alignment.BottomCenter)
            .meShadow()
            .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
            .padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "设备编号:${imei}",
            color = fontColorLight,
            fontSize = fontSize13
        )
        Row(
            modifier = Modifier
                .padding(
                    top = 8.dp,
                )
                .height(25.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the type name all width left over after the time, which keeps the
            // time at the right edge of the row.
            Text(
                text = alarmTypeName,
                modifier = Modifier.weight(1f),
                color = fontColorLight,
                fontSize = fontSize15
            )
            Text(
                text = tmStr,
                modifier = Modifier.padding(start = 5.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = fontSize13
            )
        }
        // The label goes to text and the alarm address goes to subText.
        ComAddressView(
            subText = address,
            text = addressLabel,
        )
    }
}
