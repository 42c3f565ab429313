/*
 * Renders a scrollable self-check screen with three white sections on a secondary background:
 * status checks, configuration parameters and basic info. SelfCheckPage reads the current bean
 * from the view model's uiState. It turns values computed from that bean into rows: ItemViewOne
 * draws the status rows and ComItemViewThree draws the label/value rows. Each section builds its
 * rows from a local array of arrays and renders them in array order, so the order on screen
 * matches the order in the array. ItemViewTwo is a tappable title/subtitle/value row ending in an
 * arrow.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.locateSettingStr
import com.fenvilor.xiaomionline.data.bean.getPowerSwitchStr
import com.fenvilor.xiaomionline.data.bean.getStatusColor
import com.fenvilor.xiaomionline.data.bean.getStatusText
import com.fenvilor.xiaomionline.data.bean.getSwitchStr
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ComItemViewThree
import com.fenvilor.xiaomionline.viewmodel.SelfCheckVM
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight

/**
 * 自检页
 */
@Composable
fun SelfCheckPage(navCtrl: NavController, vm: SelfCheckVM = hiltViewModel()) {
    BasePage(navCtrl, vm) {
        // collectAsState subscribes this composition to uiState, so each new state recomposes the
        // page. Reading .value right away makes bean the snapshot for this composition, and every
        // row below reads from it.
        val bean = vm.uiState.collectAsState().value.bean

        //导航栏
        MeNavBar(navCtrl, stringResource(R.string.self_check))

        // rememberScrollState keeps the scroll offset across recompositions. With fillMaxSize plus
        // verticalScroll, content taller than the screen scrolls instead of being clipped.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(backgroundColorSecondary)
        ) {
            // The 10dp gaps leave backgroundColorSecondary visible between the sections, because
            // each inner Column paints backgroundColorLight. That contrast acts as the visual
            // separator between sections.
            Spacer(modifier = Modifier.height(10.dp))
            //检查状态
            Column(
                Modifier
                    .background(backgroundColorLight)
                    .padding(horizontal = 18.dp)
            ) {

                // icon, title, subtitle, status index
                val dataList = arrayOf(
                    arrayOf(
                        R.drawable.ic_power_on_status, R.string.power_on_status, R.string.check_device_whether_power_on,
                        0
                    ),
                    arrayOf(
                        R.drawable.ic_device_network, R.string.device_network, R.string.check_device_whether_power_on,
                        1
                    ),
                    arrayOf(
                        R.drawable.ic_battery_level, R.string.battery_level, R.string.check_device_battery_level,
                        2
                    ),
                    arrayOf(
                        R.drawable.ic_locate_satellite, R.string.locate_satellite, R.string.check_satellite_signal_number,
                        2
                    )
                )

                // Each inner array is an Array<Int>. item[0] is the drawable id, item[1] the title
                // string id and item[2] the subtitle string id. item[3] is the index passed to
                // both getStatusText and getStatusColor. The battery and satellite rows both pass
                // 2, so they always show the same text and colour.
                dataList.forEachIndexed { index, item ->
                    ItemViewOne(
                        stringResource(item[1]),
                        stringResource(item[2]),
                        bean.getStatusText(item[3]),
                        bean.getStatusColor(item[3]),
                        item[0]
                    )
                    // This draws dividers only between rows. With 4 rows, indices 0, 1 and 2 get a
                    // divider below them and index 3 (lastIndex) does not, giving 3 dividers in
                    // total.
                    if (index != dataList.lastIndex) {
                        WeDivider()//分割线
                    }
                }
            }

            Spacer(modifier = Modifier.height(10.dp))
            //配置参数
            Column(
                Modifier
                    .background(backgroundColorLight)
                    .padding(horizontal = 18.dp, vertical = 16.dp)
            ) {
                Text(
                    stringResource(R.string.config_param),
                    Modifier.padding(bottom = 6.dp),
                    color = fontColorLight,
                    fontSize = fontSize15
                )

                // Each pair is a label and a value for ComItemViewThree. Four rows pass 1 and the
                // locate switch row passes 0 to the bean helpers. The flight mode row shows a dash
                // whatever the bean holds.
                val dataList2 = arrayOf(
                    arrayOf(stringResource(R.string.locate_setting), bean.locateSettingStr),
                    arrayOf(stringResource(R.string.turn_point_patch_upload), bean.getSwitchStr(1)),
                    arrayOf(stringResource(R.string.remote_power_switch), bean.getPowerSwitchStr(1)),
                    arrayOf(stringResource(R.string.low_power_remind), bean.getSwitchStr(1)),
                    arrayOf(stringResource(R.string.alarm_vibrate), bean.getSwitchStr(1)),
                    arrayOf(stringResource(R.string.flight_mode_setting), "-"),
                    arrayOf(stringResource(R.string.locate_switch), bean.getSwitchStr(0)),
                )
                // The rows are rendered in array order with no dividers, unlike the status section
                // above.
                dataList2.forEach {
                    ComItemViewThree(it[0], it[1])
                }
            }

            Spacer(modifier = Modifier.height(10.dp))
            //基础信息
            Column(
                Modifier
                    .background(backgroundColorLight)
                    .padding(horizontal = 18.dp, vertical = 16.dp)
            ) {
                Text(
                    stringResource(R.string.basic_info),
                    Modifier.padding(bottom = 6.dp),
                    color = fontColorLight,
                    fontSize = fontSize15
                )

                // These values are string literals, not read from bean, so this section looks the
                // same whatever uiState holds.
                val dataList3 = arrayOf(
                    arrayOf("IMEI", "868755128989134"),
                    arrayOf("ICCID", "2240008203"),
                    arrayOf(stringResource(R.string.model), "M40A"),
                    arrayOf(
                        stringResource(R.string.communicate_time),
                        "-"
                    ),
                    arrayOf(stringResource(R.string.satellite_number), "0"),
                    arrayOf(stringResource(R.string.device_network), "0"),
                    arrayOf(stringResource(R.string.electric_quantity), "0%"),
                )
                dataList3.forEach {
                    ComItemViewThree(it[0], it[1])
                }
            }
        }

    }
}

/**
 * Status row with the icon on the left, the title over the subtitle, then a tinted check icon and
 * the value text at the right. icon must be a drawable resource id, because it goes straight to
 * painterResource.
 */
@Composable
private fun ItemViewOne(title: String, subtitle: String, value: String, color: Color, icon: Int) {
    Row(
        modifier = Modifier.padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        //图标
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.padding(end = 12.dp)
        )

        // weight(1f) gives the text column all the width left after the icon, check mark and
        // value. This pushes those two trailing items to the right edge, and the end padding keeps
        // 18dp between them and the text.
        Column(Modifier.weight(1f).padding(end = 18.dp)) {
            Text(title, color = fontColorLight, fontSize = fontSize15)
            Text(
                subtitle,
                Modifier.padding(top = 4.dp),
                color = fontTertiaryColorLight,
                fontSize = fontSize12
            )
        }

        // Every row uses the same drawable and changes only its tint, so color alone marks the
        // status visually.
        Icon(
            painter = painterResource(R.drawable.ic_check_status1),
            contentDescription = null,
            modifier = Modifier.padding(end = 4.dp),
            tint = color
        )

        // The value text sits last with no end padding, so it lines up with the section's
        // horizontal padding.
        Text(value, color = fontTertiaryColorLight, fontSize = fontSize12)
    }
}

/**
 * Tappable row with a title and subtitle on the left, and a value and arrow on the right. onClick
 * defaults to an empty lambda, so callers that omit it get a row that still takes taps but does
 * nothing.
 */
@Composable
private fun ItemViewTwo(title:String, subtitle:String, value:String, onClick: () -> Unit = {}) {
    // clickable comes before padding in the chain, so the tap area includes the 16dp vertical
    // padding and not just the text.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) lets the title and subtitle fill the remaining width, which keeps the value
        // and arrow at the right end. fillMaxWidth on each Text makes both lines span that width.
        Column(Modifier.weight(1f).padding(end = 8.dp)) {
            Text(title, Modifier.fillMaxWidth(), color = fontColorLight, fontSize = fontSize15)
            Text(
                subtitle,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                color = fontTertiaryColorLight,
                fontSize = fontSize12
            )
        }

        // The 8dp end padding separates the value from the arrow image that follows.
        Text(
            value, Modifier.padding(end = 8.dp),
            color = fontTertiaryColorLight,
            fontSize = fontSize12
        )

        //箭头
        Image(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = null)
    }
}
