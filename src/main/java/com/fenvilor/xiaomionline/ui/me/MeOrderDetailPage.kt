/*
 * Renders the order detail screen as a nav bar, a grey column of cards and a bottom payment area,
 * driven by the OrderBean that the injected view model exposes as vm.bean. The page reads that
 * bean once per composition and passes it to each card that needs it. ItemViewOne always shows the
 * identifiers and the creation time. The value of orderType then picks either the package card or
 * the privilege statement card, and ItemViewFour draws the price strip and the action buttons
 * under the column. Every label/value row goes through ItemSubViewOne, which keeps the label on
 * the left and the value right-aligned on a single line.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.showGlobalToast
import com.fenvilor.xiaomionline.data.bean.OrderBean
import com.fenvilor.xiaomionline.data.bean.actualMoneyStr
import com.fenvilor.xiaomionline.data.bean.crateTimeStr
import com.fenvilor.xiaomionline.data.bean.discountMoneyStr
import com.fenvilor.xiaomionline.data.bean.priceStr
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.viewmodel.MeOrderDetailVM
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgColorYellow3
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontColorRed1
import top.briretia.weui.core.ui.theme.fontFiveColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize20
import top.briretia.weui.core.ui.theme.primaryColor

/**
 * 订单详情
 */
@Composable
fun MeOrderDetailPage(navCtrl: NavController, vm: MeOrderDetailVM = hiltViewModel()) {
    BasePage(navCtrl, vm) {
        val uiState by vm.uiState.collectAsState()

        // The bean is taken from the view model itself rather than from uiState, so every card
        // shows the OrderBean the view model holds when this block composes.
        val bean = vm.bean

        MeNavBar(navCtrl, stringResource(id = R.string.order_detail))
        // weight(1f) needs BasePage's content to be a column scope. It makes this column take all
        // the height left after the nav bar and ItemViewFour, which keeps the payment area at the
        // bottom of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(backgroundColorSecondary)
                .padding(horizontal = 11.dp),
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            ItemViewOne(bean = bean)
            Spacer(modifier = Modifier.height(10.dp))
            // Only orderType 1 gets the package card, and the same check picks the device-number
            // label in ItemViewOne. Any other value, such as 0 or 2, shows the privilege statement
            // instead.
            if (bean.orderType == 1) {
                ItemViewTwo(bean = bean)
            } else {
                ItemViewThree()
            }
        }
        ItemViewFour(bean = bean)
    }
}

@Composable
private fun ItemViewOne(bean: OrderBean) {
    Column(
        modifier = Modifier
            .meShadow()
            .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
            .padding(horizontal = 18.dp, vertical = 15.dp)
    ) {
        ItemOrderTitleView(bean = bean)
        Spacer(modifier = Modifier.height(11.dp))
        // The clickable modifier is passed as the first argument, so the whole row is the tap
        // target. The copy2 text is appended to the value, and tapping the row shows a toast.
        ItemSubViewOne(
            Modifier.clickable { showGlobalToast("复制") },
            label = stringResource(id = R.string.order_number),
            value = bean.number + stringResource(id = R.string.copy2)
        )
        // The label follows the same orderType test as the page: device_number3 for type 1 and
        // deal_account otherwise. The value is bean.account in both cases.
        ItemSubViewOne(
            Modifier.clickable { showGlobalToast("复制") },
            label = stringResource(id = if (bean.orderType == 1) R.string.device_number3 else R.string.deal_account),
            value = bean.account + stringResource(id = R.string.copy2)
        )
        // No modifier is passed, so the creation time row uses the default Modifier and does not
        // react to taps.
        ItemSubViewOne(
            label = stringResource(id = R.string.create_time),
            value = bean.crateTimeStr
        )

    }
}

@Composable
private fun ItemViewTwo(bean: OrderBean) {
    Column(
        modifier = Modifier
            .meShadow()
            .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
            .padding(horizontal = 18.dp, vertical = 15.dp)
    ) {
        // One line with an ellipsis keeps a long product name from pushing the rows below it down.
        Text(
            text = bean.name,
            color = fontColorLight,
            fontSize = fontSize13,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(5.dp))
        // These four rows take fixed values rather than fields of the bean: "360MB", "365天" and a
        // dash for each of the two times.
        ItemSubViewOne(
            label = stringResource(id = R.string.set_meal_quota),
            value = "360MB"
        )
        ItemSubViewOne(
            label = stringResource(id = R.string.use_valid_time),
            value = "365天"
        )
        ItemSubViewOne(
            label = stringResource(id = R.string.effect_time),
            value = "-"
        )
        ItemSubViewOne(
            label = stringResource(id = R.string.expire_time),
            value = "-"
        )

    }
}

@Composable
private fun ItemViewThree() {
    Column(
        modifier = Modifier
            .meShadow()
            .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
            .padding(horizontal = 18.dp, vertical = 15.dp)
    ) {
        Text(
            text = stringResource(id = R.string.privilege_statement),
            color = fontColorLight, fontSize = fontSize13
        )
        Spacer(modifier = Modifier.height(9.dp))
        // Top alignment keeps the short use label level with the first line of the statement text,
        // which can wrap onto several lines.
        Row(verticalAlignment = Alignment.Top) {
            Text(
                text = stringResource(id = R.string.use),
                modifier = Modifier.padding(end = 10.dp),
                color = fontFiveColorLight, fontSize = fontSize12
            )
            Text(
                text = stringResource(R.string.equity_statement_content),
                color = fontSecondaryColorLight, fontSize = fontSize12
            )
        }
    }

}

@Composable
private fun ItemViewFour(bean: OrderBean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(bgColorYellow3)
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // priceStr and discountMoneyStr fill the format arguments of pay_money_statement in that
        // order, so swapping them would swap the two amounts in the sentence.
        Text(
            text = stringResource(
                id = R.string.pay_money_statement, bean.priceStr,
                bean.discountMoneyStr
            ), color = primaryColor, fontSize = fontSize13
        )
    }
    // The bottom padding of 34dp is larger than the top padding of 15dp, which leaves extra room
    // under the buttons at the screen edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColorLight)
            .padding(start = 18.dp, top = 15.dp, end = 18.dp, bottom = 34.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.should_pay2),
            fontSize = fontSize13, color = fontColorLight
        )
        Text(
            text = stringResource(id = R.string.money_symbol2),
            fontSize = fontSize13,
            color = fontColorRed1,
        )
        // weight(1f) gives the amount all the width between the currency symbol and the buttons,
        // which pushes both buttons to the right end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = bean.actualMoneyStr,
            fontSize = fontSize20,
            color = fontColorRed1,
        )
        // The size is set before the background, so the grey rounded fill covers exactly 80 by 36
        // dp. The click lambda is not composable, so it uses getStringById instead of
        // stringResource.
        MeText(
            text = stringResource(id = R.string.cancel_order),
            modifier = Modifier
                .width(80.dp)
                .height(36.dp)
                .background(bgColorGray1, RoundedCornerShape(btnCorner8))
                .clickable { showGlobalToast(getStringById(R.string.cancel_order)) },
            color = fontColorLight,
            fontSize = fontSize12,
        )
        // padding(start) comes before width and background, so the 5dp gap from the cancel button
        // stays unpainted and does not respond to taps.
        MeText(
            text = stringResource(id = R.string.go_pay),
            modifier = Modifier
                .padding(start = 5.dp)
                .width(80.dp)
                .height(36.dp)
                .background(primaryColor, RoundedCornerShape(btnCorner8))
                .clickable { showGlobalToast(getStringById(R.string.go_pay)) },
            color = fontColorLight,
            fontSize = fontSize12,
        )


    }
}

@Composable
private fun ItemSubViewOne(modifier: Modifier = Modifier, label: String, value: String) {
    // The caller's modifier is applied before the top padding, so a clickable passed in also
    // covers the 4dp gap above the row.
    Row(
        modifier = modifier.padding(top = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label, modifier = Modifier.padding(end = 4.dp),
            color = fontFiveColorLight, fontSize = fontSize12
        )
        // weight(1f) with TextAlign.End lets the label keep its natural width and pins the value
        // to the right. A value too long for the remaining space is cut with an ellipsis.
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = fontSecondaryColorLight, fontSize = fontSize12,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
