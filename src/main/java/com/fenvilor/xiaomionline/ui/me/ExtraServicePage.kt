/*
 * Shows a scrollable page of usage cards for extra services, placed inside BasePage under a nav
 * bar. The page passes each card fixed amounts, a unit and either a validity date or null, and
 * ItemViewOne turns these into a title row, a used/remaining line, a progress bar and a validity
 * row. Whether the date is null decides three things in a card: whether the remaining amount is
 * highlighted, whether the validity or not-yet-active text is shown, and the button's label and
 * colour. Each card's button goes to the "set_meal" route through RouteUtils, whatever the date.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.ui.widget.progress.MeProgress
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.AboutVM
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.ui.theme.btnCorner6
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize15

// 增值服务使用情况
@Composable
fun ExtraServicePage(navCtrl: NavController, vm: AboutVM = hiltViewModel()) {
    BasePage(
        navCtrl = navCtrl,
        viewModel = vm
    ) {

        val state by vm.uiState.collectAsState()

        MeNavBar(navCtrl, stringResource(R.string.extra_service_usage))

        // The background is applied before the padding, so the 11dp side margins are also painted
        // in the secondary colour. verticalScroll lets the cards extend past the screen height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(color = backgroundColorSecondary)
                .padding(horizontal = 11.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Top gap, so the first card's shadow is not pressed against the nav bar.
            Spacer(Modifier.height(10.dp))

            // 短信
            // 语音
            // 流量包
            ItemViewOne(
                controller = navCtrl,
                iconRes = R.drawable.ic_sms1,
                titleRes = R.string.sms_number,
                used = 160,
                remain = 40,
                unit = stringResource(R.string.unit_item),
                date = "2024-12-31"
            )
            Spacer(Modifier.height(10.dp))
            ItemViewOne(
                controller = navCtrl,
                iconRes = R.drawable.ic_voice1,
                titleRes = R.string.voice_number,
                used = 160,
                remain = 40,
                unit = stringResource(R.string.unit_number),
                date = "2024-12-31"
            )
            Spacer(Modifier.height(10.dp))
            ItemViewOne(
                controller = navCtrl,
                iconRes = R.drawable.ic_flow_packet1,
                titleRes = R.string.flow_packet,
                used = 150,
                remain = 250,
                unit = "MB",
                date = "2024-12-31"
            )
            // Every card is followed by the same 10dp gap, including the last one at 130, which
            // leaves space at the bottom of the scroll.
            Spacer(Modifier.height(10.dp))

            // With 0 used, 0 remaining and a null date, this card shows the not-activated state:
            // an empty bar, a plain "0/0" amount line and the grey activate button.
            ItemViewOne(
                controller = navCtrl,
                iconRes = R.drawable.ic_instant_loc1,
                titleRes = R.string.instant_loc_service,
                used = 0,
                remain = 0,
                unit = stringResource(R.string.day),
                date = null
            )
            Spacer(Modifier.height(10.dp))

            ItemViewOne(
                controller = navCtrl,
                iconRes = R.drawable.ic_track_storage1,
                titleRes = R.string.track_storage2,
                used = 0,
                remain = 0,
                unit = stringResource(R.string.day),
                date = null
            )
            Spacer(Modifier.height(10.dp))
        }
    }
}

// A service card: title row, used/remaining amounts, progress bar and validity with a renew/activate button.
// A null date means the service has not been activated yet.
@Composable
private fun ItemViewOne(
    controller: NavController,
    iconRes: Int,
    titleRes: Int,
    used: Int,
    remain: Int,
    unit: String,
    date: String?
) {
    // The shadow is added first and the rounded background comes next, so the card's white area
    // and its corners sit inside the shadowed bounds. The padding comes last, so it insets only
    // the content.
    Column(
        modifier = Modifier
            .meShadow()
            .fillMaxWidth()
            .background(backgroundColorLight, RoundedCornerShape(12.dp))
            .padding(start = 20.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null contentDescription makes the icon decorative, so accessibility services read
            // only the title beside it.
            Image(painterResource(iconRes), contentDescription = null)
            Text(
                stringResource(titleRes),
                modifier = Modifier.padding(start = 6.dp),
                color = fontColorLight,
                fontSize = fontSize15
            )
        }
        Spacer(Modifier.height(10.dp))
        // Derived from the two inputs rather than passed in, so the fraction and the "/total" text
        // always agree. For example, 160 used and 40 remaining give 200, and 150 and 250 give 400.
        val total = used + remain
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) takes all free width, which pushes the remaining text to the right edge.
            // The Int is appended directly with no space, so 160 and the unit render as "160"
            // followed by the unit.
            Text(
                stringResource(R.string.used_prefix2) + used + unit,
                modifier = Modifier.weight(1f),
                color = fontTertiaryColorLight,
                fontSize = fontSize13
            )
            // An annotated string is used so that only the remaining amount can carry its own
            // colour while the prefix and total stay in the tertiary colour.
            val remainText = buildAnnotatedString {
                append(stringResource(R.string.remain_prefix2))
                if (date != null) {
                    // Only activated services, meaning a non-null date, get the primary-colour
                    // highlight on the remaining amount.
                    withStyle(SpanStyle(color = primaryColor)) {
                        append("$remain$unit")
                    }
                } else {
                    append("$remain$unit")
                }
                // Appended after either branch, so the total is never highlighted. The MB card
                // reads "250MB/400MB" after the prefix.
                append("/$total$unit")
            }
            Text(
                remainText,
                color = fontTertiaryColorLight,
                fontSize = fontSize13
            )
        }
        // Float division keeps the fraction that Int division would drop. For example, 160 used of
        // 200 total gives 80f; 150 of 400 gives 37.5f. 0 of 0 (not activated) is an empty bar.
        MeProgress(Modifier.height(30.dp), if (total > 0) used * 100f / total else 0f, 10.dp, null)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With a date, the date string is placed straight after the valid-date label. With
            // null, only the not-yet-active label is shown.
            Text(
                if (date != null) {
                    stringResource(R.string.valid_date2) + date
                } else {
                    stringResource(R.string.not_yet_active)
                },
                modifier = Modifier.weight(1f),
                color = fontColorLight,
                fontSize = fontSize12
            )
            // The button has a fixed 60x28dp size. clickable comes after background, so the whole
            // coloured box responds to taps. Only the label and background change with the date,
            // not the route.
            MeText(
                stringResource(if (date != null) R.string.goto_renew else R.string.active_service),
                Modifier
                    .size(60.dp, 28.dp)
                    .background(
                        if (date != null) primaryColor else bgColorGray1,
                        RoundedCornerShape(btnCorner6)
                    )
                    .clickable { RouteUtils.navTo(controller, "set_meal") },
                fontColorLight,
                fontSize12
            )
        }
    }
}
