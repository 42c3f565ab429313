/*
 * Renders the location-mode settings screen: a remote power switch card, then three mutually
 * exclusive mode cards, all in a vertically scrolling column under a nav bar. State flows one way.
 * The page collects uiState from LocModelSettingVM and derives each card's checked or selected
 * flag from it. Taps go back to vm.updatePowerSwitch or vm.updateSelLocModelTag, and the UI
 * changes only after the vm emits a new uiState. ItemViewOne and ItemViewTwo are stateless card
 * layouts that draw what they are given and forward callbacks.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.RowTvImgBtn
import com.fenvilor.xiaomionline.ui.widget.switch_.MeSwitch
import com.fenvilor.xiaomionline.viewmodel.LocModelSettingVM
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize16

/**
 * 定位模式设置页面
 *
 */
@Composable
fun LocModelSettingPage(
    navCtrl: NavController,
    vm: LocModelSettingVM = hiltViewModel()
) {
    // BasePage receives the vm along with navCtrl; the onEffect handler is empty, so this page
    // does nothing with one-off effects.
    BasePage(
        navCtrl, vm,
        Modifier.background(backgroundColorSecondary),
        onEffect = { }
    ) {
        // Collected inside the content lambda, so each new uiState recomposes the cards, and the
        // click lambdas below read the value from the latest composition.
        val uiState by vm.uiState.collectAsState()
        MeNavBar(
            navCtrl,
            title = stringResource(R.string.location_model),
            Modifier.background(backgroundColorLight)
        )
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            Spacer(Modifier.height(10.dp))
            // The callback ignores the Boolean the switch reports and flips the collected
            // powerSwitch instead. For example, with powerSwitch false a tap calls
            // updatePowerSwitch(true), and the switch shows on only after the vm publishes that
            // value.
            ItemViewOne(
                title = "远程开关机",
                desc = "远程开关机，可以控制定位功能开启和关闭;开机，将打开设备定位，会消耗一定电量;关机，将关闭设备定位，可以提高续航时间。",
                checked = uiState.powerSwitch,
                onCheckedChange = {
                    vm.updatePowerSwitch(!uiState.powerSwitch)
                }
            )
            Spacer(Modifier.height(7.dp))
            // Mode tags are plain ints: 0 is this hourly-reporting mode, 1 the three-minute mode
            // and 2 the ten-second tracking mode. Exactly one card is selected when selLocModelTag
            // is 0, 1 or 2, and none for any other value.
            ItemViewTwo(
                title = "超级省电模式",
                desc = "打点模式，设备每隔1小时上报一次定位情况，并且关闭拐点补传，数据上传频率低，只能看到少量的点，可查询轨边数据也很少，车轨迹会成点状分布。",
                selected = uiState.selLocModelTag == 0,
                image = R.drawable.ic_loc_model_introduce1,
                onClick = {
                    vm.updateSelLocModelTag(0)
                }
            )
            Spacer(Modifier.height(7.dp))
            ItemViewTwo(
                title = "普通模式",
                desc = "普通模式，设备每隔3分钟上报一次定位情况，并且开启拐点补传，数据上传频率适中，电量消耗比较均匀，续航时间也稍长!",
                selected = uiState.selLocModelTag == 1,
                image = R.drawable.ic_loc_model_introduce2,
                onClick = {
                    vm.updateSelLocModelTag(1)
                }
            )
            Spacer(Modifier.height(7.dp))
            ItemViewTwo(
                title = "追踪模式",
                desc = "性能模式，设备每隔10秒上报一次定位情况，并且开启拐点补传，数据上传频率较高，此时设备耗电量也会增加，所以回放轨迹时，轨迹非常漂亮，可查询轨迹数据也比较多!",
                selected = uiState.selLocModelTag == 2,
                image = R.drawable.ic_loc_model_introduce3,
                onClick = {
                    vm.updateSelLocModelTag(2)
                }
            )
            // Trailing 60dp spacer leaves empty room below the last card when the column is
            // scrolled to its end.
            Spacer(Modifier.height(60.dp))
        }
    }
}

/**
 * Switch card: title and switch share one row, with the description below. The title takes weight
 * 1f, so it fills the remaining width and wraps instead of pushing the switch out of the row.
 */
@Composable
private fun ItemViewOne(
    title: String,
    desc: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .background(backgroundColorLight)
            .padding(horizontal = 18.dp, vertical = 20.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(end = 5.dp)
                    .weight(1f),
                color = fontColorLight,
                fontSize = fontSize16
            )
            MeSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }
        Text(
            text = desc,
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            color = fontSecondaryColorLight,
            fontSize = fontSize15
        )
    }
}

/**
 * Selectable mode card with a title row, an illustration and a description. image is typed Any?
 * and passed straight to Coil as the model; every caller here passes a drawable resource id.
 */
@Composable
private fun ItemViewTwo(
    title: String,
    desc: String,
    selected: Boolean,
    image: Any?,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColorLight)
            .padding(start = 18.dp, top = 8.dp, end = 18.dp, bottom = 20.dp)
    ) {
        // Only the right-hand icon carries the clickable modifier, so tapping the title, image or
        // description does not change the mode. Swapping between the two checkbox drawables is the
        // only visual sign of selection.
        RowTvImgBtn(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            textModifier = Modifier
                .padding(end = 10.dp)
                .weight(1f),
            color = fontColorLight,
            fontSize = fontSize16,
            padding = PaddingValues(0.dp),
            rightIconRes = if (selected) {
                R.drawable.ic_cbx2_sel
            } else {
                R.drawable.ic_cbx2
            },
            rightIconModifier = Modifier.clickable { onClick?.invoke() }
        )
        // FillWidth scales the picture to the card width and keeps its aspect ratio, so the card's
        // height follows the image; a null contentDescription leaves it out of accessibility
        // services.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // The 14dp top padding separates the description from the image, slightly more than the
        // 12dp used in the switch card.
        Text(
            text = desc,
            modifier = Modifier
                .padding(top = 14.dp)
                .fillMaxWidth(),
            color = fontSecondaryColorLight,
            fontSize = fontSize15
        )
    }
}
