/*
 * Renders a checkout screen with the order amount, two payment-method rows and a confirm button,
 * all inside BasePage. Amount and selection come from CashDeskVM: the price is read from
 * vm.orderBean, and the highlighted row follows uiState.selTag. Tapping a row sends its index to
 * vm.updateSelTag, which drives the selection shown on the next recomposition. The confirm button
 * hands navCtrl to vm.onPay.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.viewmodel.CashDeskVM

import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize11
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize20
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.utils.formatDecimal

/**
 * 收银台
 */
@Composable
fun CashDeskPage(navCtrl: NavController, vm: CashDeskVM = hiltViewModel()) {
    BasePage(navCtrl, vm) {
        // 获取UiState
        val uiState by vm.uiState.collectAsState()
        // 导航栏
        MeNavBar(
            navCtrl,
            stringResource(R.string.cash_desk)
        )
        // 内容
        Column(
            Modifier
                .fillMaxSize()
                .background(backgroundColorSecondary),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The price is formatted once and reused, so the amount line and the confirm button
            // label always show the same text.
            val price = vm.orderBean.price.formatDecimal()
            // Only the digits get fontSize20, while the symbol keeps the Text's fontSize11. For a
            // one-character prefix and a price of "12.50", the style covers offsets 1 to 6.
            val content = buildAnnotatedString {
                val prefix = stringResource(R.string.money_symbol2)
                append(prefix + price)
                addStyle(SpanStyle(fontSize = fontSize20), prefix.length, prefix.length + price.length)
            }
            Text(
                content,
                Modifier.padding(top = 40.dp, bottom = 30.dp),
                fontColorLight,
                fontSize11,
                fontWeight = FontWeight.W500
            )
            // icons and texts are parallel arrays read by the same index, so entry 0 pairs the
            // alipay icon with its label.
            val icons = arrayOf(R.drawable.ic_alipay1, R.drawable.ic_wechat1)
            val texts = arrayOf(stringResource(R.string.alipay), stringResource(R.string.wechat_pay))
            // The count of 2 must match both array sizes. Adding a payment method means extending
            // both arrays and this count.
            repeat(2) {
                // The loop index is the selection tag itself, so a row is drawn selected only when
                // its index equals uiState.selTag.
                ItemViewOne(Modifier.clickable { vm.updateSelTag(it) }, texts[it], icons[it], it == uiState.selTag)
            }
            // The weighted spacer takes the remaining height and pushes the confirm button toward
            // the bottom of the column.
            Spacer(Modifier.weight(1f))
            // The label is the confirm_pay1 string followed directly by the formatted price.
            MeText(
                stringResource(R.string.confirm_pay1) + price,
                Modifier
                    .padding(horizontal = 18.dp)
                    .height(46.dp)
                    .fillMaxWidth()
                    .background(primaryColor, RoundedCornerShape(btnCorner8))
                    .clickable { vm.onPay(navCtrl) },
                fontColorLight,
                fontSize15
            )
            Spacer(Modifier.height(40.dp))
        }
    }
}

/**
 * Draws one payment-method row, plus a 12dp gap after it.
 */
@Composable
private fun ItemViewOne(modifier: Modifier = Modifier, text: String, iconRes: Int, selected: Boolean) {
    // The caller's modifier comes before the padding, so its clickable covers the row's full
    // width, including the 11dp side margins.
    Row(
        modifier
            .padding(horizontal = 11.dp)
            .meShadow()
            .fillMaxWidth()
            .height(64.dp)
            .background(backgroundColorLight, RoundedCornerShape(bgCorner12))
            .padding(start = 18.dp, end = 24.dp),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        Image(painterResource(iconRes), null)
        Text(
            text,
            Modifier
                .padding(start = 8.dp)
                .weight(1f),
            fontColorLight,
            fontSize15
        )
        // The checkbox drawable is chosen only by selected. FillBounds stretches it to exactly
        // 20dp square.
        Image(
            painterResource(if (selected) R.drawable.ic_cbx1_sel else R.drawable.ic_cbx1),
            null,
            Modifier.size(20.dp),
            contentScale = ContentScale.FillBounds
        )
    }
    // This spacer is emitted into the caller's Column rather than the Row, so it adds a 12dp gap
    // after every row, including the last one.
    Spacer(Modifier.height(12.dp))
}
