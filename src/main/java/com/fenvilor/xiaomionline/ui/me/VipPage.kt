/*
 * Builds the membership privilege screen as a single Compose page driven by the VipState that
 * VipVM exposes through uiState. The selected tab index tabSelTag is the one value that picks an
 * entry from several parallel three-element tables of backgrounds, icons, text colors, chart
 * images and prices, so every such table must keep the same tier order as the tab titles. User
 * actions (tab clicks, opening and closing the comparison popup, the agreement checkbox,
 * submitting an order) only call VipVM methods. The screen changes when the new state is collected
 * and recomposed, not by mutating local state.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ComPopNavBarOne
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.ui.widget.checkbox.MeCheckbox
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.VipState
import com.fenvilor.xiaomionline.viewmodel.VipVM
import top.briretia.weui.core.ui.components.popup.WePopup
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorLight69
import top.briretia.weui.core.ui.theme.backgroundColorLight8A
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgCorner14
import top.briretia.weui.core.ui.theme.bgCorner36
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.fontColorBlue1
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontColorPurple1
import top.briretia.weui.core.ui.theme.fontColorRed3
import top.briretia.weui.core.ui.theme.fontFiveColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSize11
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize20
import top.briretia.weui.core.ui.theme.primaryColor

/**
 * 会员特权页
 */
@Composable
fun VipPage(navCtrl: NavController, vm: VipVM = hiltViewModel()) {
    // The outer Box stacks its children in order, so the tier background image drawn first ends up
    // behind everything BasePage draws.
    Box(Modifier.fillMaxSize().background(backgroundColorSecondary)) {
        // Collecting the StateFlow here makes the whole page recompose whenever VipVM publishes a
        // new VipState.
        val viewState by vm.uiState.collectAsState()
        // Indexed by tabSelTag like every other tier table below, so tabSelTag must stay in 0..2
        // or each lookup throws ArrayIndexOutOfBoundsException.
        val pageBgs = arrayOf(
            R.drawable.bg_vip_crown1,
            R.drawable.bg_vip_diamond1,
            R.drawable.bg_vip_silver1,
        )
        // FillWidth scales the image to the screen width and keeps its aspect ratio, so its height
        // follows the drawable's proportions.
        Image(
            painterResource(pageBgs[viewState.tabSelTag]),
            null,
            Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // The body is laid out inside BasePage's content, where weight() is available, so it must
        // be a column scope.
        BasePage(navCtrl, vm) {
            MeNavBar(navCtrl, title = stringResource(R.string.vip_privilege))
            // The tab titles are reused further down as the tier name in the header and as the
            // argument of vip_introduce2, so their order must match the tier tables.
            val tabs = arrayOf(
                stringResource(R.string.crown_vip),
                stringResource(R.string.diamond_vip),
                stringResource(R.string.silver_vip)
            )
            // The tab bar only reads viewState and reports clicks to vm, so the highlighted tab
            // always comes from tabSelTag.
            TabBarOne(tabs, viewState, vm)
            // weight(1f) gives the scroll area whatever height is left after the nav bar, tabs and
            // pay footer, so the footer stays pinned at the bottom while this part scrolls.
            Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState())
            ) {
                Spacer(Modifier.height(20.dp))
                // Header
                Box(Modifier.padding(horizontal = 11.dp)) {
                    // The header card image sits first in this Box, and the Column after it is
                    // drawn on top of it, so the paddings below position the text over the
                    // artwork.
                    val vipBgs = arrayOf(
                        R.drawable.ic_vip_crown1,
                        R.drawable.ic_vip_diamond1,
                        R.drawable.ic_vip_silver1,
                    )
                    // Text colors per tier, applied to every header text so the text matches the
                    // card image for the same index.
                    val vipTextColors = arrayOf(
                        fontColorRed3,
                        fontColorPurple1,
                        fontColorBlue1,
                    )
                    Image(
                        painterResource(vipBgs[viewState.tabSelTag]),
                        contentDescription = null,
                        Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                    Column {
                        // The fixed 72.dp width with centered text keeps the label inside a
                        // fixed-size area of the card image regardless of string length.
                        Text(
                            stringResource(R.string.vip_no_buy),
                            Modifier.padding(top = 3.dp).width(72.dp),
                            vipTextColors[viewState.tabSelTag],
                            fontSize = fontSize12,
                            textAlign = TextAlign.Center
                        )
                        Row(Modifier.padding(start = 19.dp, top = 10.dp)) {
                            val vipLogos = arrayOf(
                                R.drawable.ic_vip_crown2,
                                R.drawable.ic_vip_diamond2,
                                R.drawable.ic_vip_silver2,
                            )
                            Image(
                                painterResource(vipLogos[viewState.tabSelTag]), null
                            )
                            // The tier name comes from the same tabs array as the tab bar, so the
                            // header always names the selected tab.
                            Text(
                                tabs[viewState.tabSelTag],
                                Modifier.padding(start = 4.dp).align(Alignment.Bottom),
                                vipTextColors[viewState.tabSelTag],
                                fontSize = fontSize15,
                                fontWeight = FontWeight.W500
                            )
                        }
                        Text(
                            stringResource(R.string.vip_introduce1),
                            Modifier.padding(start = 24.dp, top = 10.dp),
                            vipTextColors[viewState.tabSelTag],
                            fontSize = fontSize11
                        )
                        // The price is turned into text once and used both as the format argument
                        // and to size the enlarged span.
                        val price = BizUtils.VIP_PRICE_ARRAY[viewState.tabSelTag].toString()
                        Text(
                            buildAnnotatedString {
                                append(stringResource(R.string.vip_price_desc1, price))
                                // The span covers indices 1 through price.length, which lines up
                                // with the price only when the formatted string has exactly one
                                // character before it. For example, a price text of "30" enlarges
                                // characters 1 and 2.
                                addStyle(
                                    SpanStyle(fontSize = fontSize20),
                                    start = 1,
                                    end = price.length + 1
                                )
                            },
                            Modifier.padding(start = 24.dp, top = 13.dp),
                            vipTextColors[viewState.tabSelTag],
                            fontSize = fontSize11
                        )
                    }
                }
                Spacer(Modifier.height(14.dp))
                // VipFunctionContainer
                Column(
                    Modifier.padding(horizontal = 11.dp).meShadow()
                        .background(backgroundColorLight, RoundedCornerShape(bgCorner14)).padding(15.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Highlight colors for each tier, picked with tabSelTag like the other
                        // tables.
                        val colors = arrayOf(
                            Color(0xFFF8CC88),
                            Color(0xFF908DF6),
                            Color(0xFF888888),
                        )
                        Text(
                            buildAnnotatedString {
                                append(stringResource(R.string.vip_introduce2, tabs[viewState.tabSelTag]))
                                // Recolors the fixed character range 9 to 11 of the formatted
                                // string, so which characters change depends entirely on the
                                // localized vip_introduce2 text and the inserted tab name.
                                addStyle(SpanStyle(colors[viewState.tabSelTag]), 9, 11)
                            },
                            Modifier.weight(1f),
                            color = fontColorLight,
                            fontSize = fontSize13,
                        )
                        // Each remember(vm) keeps one lambda instance across recompositions. Both
                        // this label and the arrow next to it open the comparison popup by setting
                        // its visibility in the state.
                        Text(
                            stringResource(R.string.privilege_compare),
                            Modifier.clickable(onClick = remember(vm) { { vm.updatePopupCompareVisible(true) } }),
                            fontSecondaryColorLight,
                            fontSize = fontSize12,
                        )
                        Image(
                            painterResource(R.drawable.ic_arrow_right), null,
                            Modifier.clickable(onClick = remember(vm) { { vm.updatePopupCompareVisible(true) } })
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    // The tier image shown in the card body, chosen with the same index as the
                    // header.
                    val images = arrayOf(
                        R.drawable.ic_vip_crown3,
                        R.drawable.ic_vip_diamond3,
                        R.drawable.ic_vip_silver3,
                    )
                    Image(
                        painterResource(images[viewState.tabSelTag]), null,
                        Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth
                    )
                }
                Spacer(Modifier.height(14.dp))
                // A second card with the same shadow, background and padding as the one above. Its
                // compare label and arrow also open the same popup.
                Column(
                    Modifier.padding(horizontal = 11.dp).meShadow()
                        .background(backgroundColorLight, RoundedCornerShape(bgCorner14)).padding(15.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            stringResource(R.string.privilege_statement),
                            Modifier.weight(1f),
                            color = fontColorLight,
                            fontSize = fontSize13,
                        )
                        Text(
                            stringResource(R.string.privilege_compare),
                            Modifier.clickable(onClick = remember(vm) { { vm.updatePopupCompareVisible(true) } }),
                            fontSecondaryColorLight,
                            fontSize = fontSize12,
                        )
                        Image(
                            painterResource(R.drawable.ic_arrow_right), null,
                            Modifier.clickable(onClick = remember(vm) { { vm.updatePopupCompareVisible(true) } })
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                    // Top alignment keeps the short label level with the first line of the longer
                    // description when that wraps.
                    Row(verticalAlignment = Alignment.Top) {
                        Text(
                            stringResource(R.string.use),
                            Modifier.padding(end = 10.dp),
                            fontFiveColorLight,
                            fontSize = fontSize12,
                        )
                        Text(
                            stringResource(R.string.vip_introduce3),
                            color = fontSecondaryColorLight,
                            fontSize = fontSize12,
                        )
                    }
                }
                Spacer(Modifier.height(14.dp))
            }
            // VipPayFooter
            Column(
                Modifier.meShadow()
                    .background(
                        backgroundColorLight,
                        RoundedCornerShape(topStart = bgCorner14, topEnd = bgCorner14)
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                Spacer(Modifier.height(14.dp))
                // Concatenates the localized prefix directly with the raw price value, so any
                // separator or currency mark has to come from the string resource.
                val submitOrderBtnText =
                    stringResource(R.string.agree_agreement_pay) + BizUtils.VIP_PRICE_ARRAY[viewState.tabSelTag]
                // The submit button hands the NavController to vm.onSubmitOrder, so whatever
                // navigation follows an order is decided by the VM. The agreement flag is not
                // checked here.
                MeText(
                    submitOrderBtnText,
                    Modifier.height(36.dp).fillMaxWidth()
                        .background(primaryColor, RoundedCornerShape(btnCorner8))
                        .clickable(onClick = remember(vm, navCtrl) { { vm.onSubmitOrder(navCtrl) } }),
                    color = fontColorLight,
                    fontSize = fontSize14
                )
                Spacer(Modifier.height(10.dp))
                // Builds one annotated string in which each agreement title is a clickable link
                // placed after the read_agree prefix.
                val agreementText = buildAnnotatedString {
                    append(stringResource(R.string.read_agree))
                    val buyAgreement = stringResource(R.string.buy_agreement)
                    // The Url annotation carries an empty URL because a LinkInteractionListener is
                    // supplied. In Compose the listener then handles the click instead of the
                    // default URI opener.
                    withLink(
                        LinkAnnotation.Url(
                            "",
                            TextLinkStyles(SpanStyle(color = primaryColor)),
                            remember(navCtrl, buyAgreement) {
                                // Remembered per navCtrl and title so the listener object survives
                                // recompositions and only changes when one of those changes.
                                LinkInteractionListener {
                                    RouteUtils.navWebPage(
                                        navCtrl,
                                        buyAgreement,
                                        "https://docs.vipapp.example/doc/privacy-policy.html"
                                    )
                                }
                            }
                        )
                    ) {
                        append(buyAgreement)
                    }
                    // The second link repeats the same pattern with its own title, routing through
                    // RouteUtils.navWebPage to the same page address.
                    val vipAgreement = stringResource(R.string.vip_agreement)
                    withLink(
                        LinkAnnotation.Url(
                            "",
                            TextLinkStyles(SpanStyle(color = primaryColor)),
                            remember(navCtrl, vipAgreement) {
                                LinkInteractionListener {
                                    RouteUtils.navWebPage(
                                        navCtrl,
                                        vipAgreement,
                                        "https://docs.vipapp.example/doc/privacy-policy.html"
                                    )
                                }
                            }
                        )
                    ) {
                        append(vipAgreement)
                    }
                }
                // The checkbox takes its checked state from viewState.agreeAgreement and sends
                // changes to the VM, so it only flips after the VM publishes the new value.
                MeCheckbox(
                    Modifier.align(Alignment.CenterHorizontally),
                    agreementText,
                    viewState.agreeAgreement,
                    onCheckedChange = remember(vm) { { vm.updateAgreeAgreement(it) } }
                )
            }
            // Popup compare
            PopupCompare(
                viewState.popupCompareVisible,
                viewState.tabSelTag,
            ) {
                // Closing the popup, through its own close action, the nav bar or the confirm
                // button, clears popupCompareVisible in the VM state.
                vm.updatePopupCompareVisible(false)
            }
        }
    }
}

/**
 * Draws one pill per title, each with equal weight. Only the tab whose index equals
 * state.tabSelTag gets the highlighted background, and a click passes the index to
 * vm.onChaneTabSelTag.
 */
@Composable
private fun TabBarOne(tabs: Array<String>, state: VipState, vm: VipVM) {
    Row(
        Modifier.padding(horizontal = 48.dp).fillMaxWidth().height(35.dp)
            .background(backgroundColorLight69, RoundedCornerShape(bgCorner36))
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The remember key includes i so each tab keeps its own click lambda bound to its own
        // index.
        tabs.forEachIndexed { i, tag ->
            MeText(
                tag,
                Modifier.padding(horizontal = 4.dp).weight(1f).fillMaxHeight()
                    .background(
                        if (state.tabSelTag == i) backgroundColorLight8A else Color.Transparent,
                        RoundedCornerShape(55.dp)
                    )
                    .clickable(onClick = remember(vm, i) { { vm.onChaneTabSelTag(i) } }),
                color = fontColorLight,
                fontSize = fontSize12,
            )
        }
    }

}

/**
 * Shows the tier comparison chart in a WePopup that is not draggable. Visibility and the chart
 * choice come from the caller, and every close path calls the single onClose callback.
 */
@Composable
private fun PopupCompare(visible: Boolean, tabSelTag: Int, onClose: () -> Unit) {
    WePopup(
        visible,
        contentPadding = PaddingValues(18.dp, 12.dp, 18.dp, 0.dp),
        draggable = false,
        onClose = onClose,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The nav bar close action and the confirm button below share onClose, so both leave
            // through the same path.
            ComPopNavBarOne(stringResource(R.string.privilege_compare), onClose)
            Spacer(Modifier.height(16.dp))
            // Comparison charts in the same tier order as the page tables, so tabSelTag must be in
            // 0..2 here too.
            val cChart = arrayOf(
                R.drawable.ic_vip_crown4,
                R.drawable.ic_vip_diamond4,
                R.drawable.ic_vip_silver4,
            )
            Image(
                painterResource(cChart[tabSelTag]), null,
                Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Spacer(Modifier.height(16.dp))
            // The confirm button only closes the popup and changes nothing else in the state.
            ColBtn(
                stringResource(R.string.ok1),
                Modifier.fillMaxWidth(),
                36.dp,
                fontSize = fontSize14,
                onClick = onClose
            )
            Spacer(Modifier.height(20.dp))
        }
    }
}
