/*
 * Renders a package-purchase page with a header image, a two-tab switcher, a scrolling list of
 * package rows, a fixed payment bar and a feature-introduction popup. All page state (selected
 * tab, selected package, agreement checkbox, popup visibility) lives in SetMealVM's uiState, and
 * the composables here only read it and forward taps to the VM's update methods. The only local
 * state is the tab index shown inside the popup, which is copied from the page's tab when the
 * popup opens. TabBarOne, ItemViewOne and ItemViewTwo are stateless pieces that get their data and
 * click callbacks from SetMealPage.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.car.PopupFuncIntroduceOne
import com.fenvilor.xiaomionline.ui.widget.checkbox.MeCheckbox
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.SetMealState
import com.fenvilor.xiaomionline.viewmodel.SetMealVM

import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorLight69
import top.briretia.weui.core.ui.theme.backgroundColorLight8A
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgColorYellow2
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.ui.theme.bgCorner14
import top.briretia.weui.core.ui.theme.bgCorner36
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.toolBarHeight
import top.briretia.weui.core.ui.theme.fontSize10
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize17
import top.briretia.weui.core.ui.theme.fontSize20

/**
 * Entry composable for the page; the view model comes from Hilt by default, so the caller usually
 * passes only the NavController used for back, submit and web-page navigation.
 */
@Composable
fun SetMealPage(
    navCtrl: NavController,
    vm: SetMealVM = hiltViewModel(),
) {
    // The Box stacks its children, so the full-width background image is drawn first and the
    // BasePage content is layered over it from the top edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColorSecondary),
    ) {
        Image(
            painter = painterResource(R.drawable.bg_set_meal1),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        // Both flows are collected as Compose state, so any VM update to the tab, package
        // selection, agreement or popup flag recomposes the parts of the page that read it.
        val viewState by vm.uiState.collectAsState()
        val sharedDeviceState by vm.sharedDeviceState.collectAsState()
        // Holds the tab shown inside the popup, separate from viewState.tabSelTag, so switching
        // tabs in the popup does not change the page's own tab bar; it is reset only when the
        // popup is opened.
        var localPopupSelTag by remember { mutableIntStateOf(0) }
        BasePage(navCtrl, vm) {
            //region 顶部
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(toolBarHeight)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The back arrow pops the nav stack with navigateUp, not a VM call, so leaving the
                // page does not touch VM state.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable { navCtrl.navigateUp() })
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        stringResource(R.string.set_meal_buy),
                        color = fontColorLight,
                        fontSize = fontSize17,
                        fontWeight = FontWeight.W500,
                    )
                    // The subtitle is the device label string followed by the shared device bean's
                    // name label, and it updates whenever sharedDeviceState emits a new bean.
                    Text(
                        stringResource(R.string.device2) + sharedDeviceState.bean.getNameLabel(),
                        color = fontColorLight,
                        fontSize = fontSize10,
                    )
                }
                Text(
                    stringResource(R.string.order_record),
                    modifier = Modifier.align(Alignment.CenterEnd),
                    color = fontColorLight,
                    fontSize = fontSize15,
                )
            }
            // The tab titles are passed in order, so index 0 is the first service and index 1 the
            // second; TabBarOne compares these indices with viewState.tabSelTag.
            Spacer(modifier = Modifier.height(5.dp))
            //endregion
            //region TabBar
            TabBarOne(
                arrayOf(
                    stringResource(R.string.sms_alarm_service),
                    stringResource(R.string.voice_alarm_service)
                ), viewState, vm,
            )
            //endregion
            //region 布局
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                // The three children overlap: the headline text is offset 60dp down, the
                // decorative image is pinned top-end at 230dp wide, and the card is pushed 170dp
                // down, so it is drawn last and sits over the lower part of the image.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    Column(
                        modifier = Modifier.padding(start = 25.dp, top = 60.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            stringResource(R.string.message_omission1),
                            color = fontColorLight,
                            fontSize = fontSize20,
                        )
                        Text(
                            stringResource(R.string.we_help_you_many_way_remind),
                            color = fontColorLight,
                            fontSize = fontSize10,
                        )
                    }
                    Image(
                        painter = painterResource(R.drawable.bg_set_meal2),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .width(230.dp),
                        contentScale = ContentScale.FillWidth,
                    )
                    // Modifier order matters here: the first padding is the outer margin, the
                    // shadow and rounded background are drawn inside it, and the final 18dp
                    // padding is the card's inner spacing.
                    Column(
                        modifier = Modifier
                            .padding(start = 11.dp, top = 170.dp, end = 11.dp)
                            .meShadow()
                            .background(backgroundColorLight, RoundedCornerShape(12.dp))
                            .padding(18.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Column(
                            modifier = Modifier
                                .background(Color(0x8AFEF4CC), RoundedCornerShape(12.dp))
                                .padding(8.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Opens the feature introduction popup for the current tab
                            Row(
                                modifier = Modifier.clickable {
                                    // The local popup tab is set before the popup is made visible
                                    // so it opens on the tab the page is showing; after that only
                                    // onChaneTab changes it.
                                    localPopupSelTag = viewState.tabSelTag
                                    vm.updatePopupIntroduceVisible(true)
                                },
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Text(
                                    stringResource(R.string.func_introduce_goto_know),
                                    modifier = Modifier.padding(end = 4.dp),
                                    color = fontSecondaryColorLight,
                                    fontSize = fontSize10,
                                )
                                Image(
                                    painter = painterResource(R.drawable.ic_know_notice1),
                                    contentDescription = null,
                                )
                            }
                            // Draws four package rows; the row whose index equals
                            // viewState.setMealSelTag is shown in the expanded ItemViewTwo form
                            // and the rest in the compact ItemViewOne form. For example, with
                            // setMealSelTag = 2, rows 0, 1 and 3 are compact and row 2 is
                            // expanded.
                            for (i in 0 until 4) {
                                Spacer(modifier = Modifier.height(10.dp))
                                if (viewState.setMealSelTag == i) {
                                    ItemViewTwo()
                                } else {
                                    // Tapping a compact row sends its index to the VM, which moves
                                    // the selection; the expanded row has a no-op click, so
                                    // tapping it again changes nothing.
                                    ItemViewOne(
                                        "500条",
                                        "39.9",
                                        R.string.set_meal_price_desc1,
                                        onClick = { vm.onChaneSetMealSelTag(i) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            //endregion
            Column(
                modifier = Modifier
                    .meShadow()
                    .background(
                        backgroundColorLight,
                        RoundedCornerShape(topStart = bgCorner14, topEnd = bgCorner14)
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This bar sits after the weighted scrolling column, so it stays at the bottom,
                // with only its top corners rounded so it joins the screen edge.
                Spacer(modifier = Modifier.height(14.dp))
                // The button label is the agreement-pay text plus the price at
                // BizUtils.VIP_PRICE_ARRAY[tabSelTag], so that array must have an entry for every
                // tab index (0 and 1 here). Because clickable comes after background, the whole
                // 36dp button is tappable and submission is handed to vm.onSubmitOrder with the
                // NavController.
                MeText(
                    text = stringResource(R.string.agree_agreement_pay)
                            + BizUtils.VIP_PRICE_ARRAY[viewState.tabSelTag],
                    modifier = Modifier
                        .height(36.dp)
                        .fillMaxWidth()
                        .background(primaryColor, RoundedCornerShape(btnCorner8))
                        .clickable { vm.onSubmitOrder(navCtrl) },
                    color = fontColorLight,
                    fontSize = fontSize14,
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The label is built during composition from two string resources; only the
                // buy-agreement part is wrapped in a styled link, and its text is captured in
                // buyAgreement so the same string can be used as the web page title.
                val agreementText = buildAnnotatedString {
                    append(stringResource(R.string.read_agree))
                    val buyAgreement = stringResource(R.string.buy_agreement)
                    // Since a linkInteractionListener is supplied, tapping the link calls it
                    // instead of the default URL handler, so the click goes to
                    // RouteUtils.navWebPage with the agreement title and page address.
                    withLink(
                        LinkAnnotation.Url(
                            url = "",
                            styles = TextLinkStyles(
                                style = SpanStyle(color = primaryColor),
                            ),
                            linkInteractionListener = {
                                RouteUtils.navWebPage(
                                    navCtrl,
                                    buyAgreement,
                                    "https://api.example/doc/privacy-policy.html"
                                )
                            },
                        )
                    ) {
                        append(buyAgreement)
                    }
                }
                val agreeAgreement = viewState.agreeAgreement
                // The checkbox is fully state-driven: it shows viewState.agreeAgreement and
                // forwards each toggle to vm.updateAgreeAgreement, so it only changes once the VM
                // emits the new value.
                MeCheckbox(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally),
                    label = agreementText,
                    checked = agreeAgreement,
                    onCheckedChange = vm::updateAgreeAgreement
                )
            }
            //region PopupFuncIntroduceOne
            PopupFuncIntroduceOne(
                visible = viewState.popupIntroduceVisible,
                titleText = stringResource(R.string.function_introduce),
                tabSelTag = localPopupSelTag,
                onChaneTab = { localPopupSelTag = it },
                onClose = { vm.updatePopupIntroduceVisible(false) },
                onConfirm = { vm.updatePopupIntroduceVisible(false) },
            )
            //endregion
        }
    }
}

/**
 * Draws one equal-width pill per title. The pill whose index matches state.tabSelTag gets the
 * highlighted background and the others stay transparent, and tapping any pill sends its index to
 * vm.onChaneTabSelTag.
 */
@Composable
private fun TabBarOne(titles: Array<String>, state: SetMealState, vm: SetMealVM) {
    // The 90dp horizontal padding is applied before fillMaxWidth and background, so the rounded
    // bar is inset from both screen edges; the 4dp vertical padding after the background keeps the
    // pills inside the bar's outline.
    Row(
        modifier = Modifier
            .padding(horizontal = 90.dp)
            .fillMaxWidth()
            .height(35.dp)
            .background(backgroundColorLight69, RoundedCornerShape(bgCorner36))
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        titles.forEachIndexed { i, title ->
            MeText(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        if (state.tabSelTag == i) backgroundColorLight8A
                        else Color.Transparent,
                        RoundedCornerShape(55.dp)
                    )
                    .clickable { vm.onChaneTabSelTag(i) },
                color = fontColorLight,
                fontSize = fontSize12,
            )
        }
    }
}

/**
 * Compact package row: title on the left taking the remaining width, then a fixed discount badge,
 * then the formatted price. bgColor defaults to the light background, and ItemViewTwo overrides it
 * with transparent to show its own container colour.
 */
@Composable
private fun ItemViewOne(
    title: String,
    price: String,
    priceDescRes: Int,
    bgColor: Color = backgroundColorLight,
    onClick: () -> Unit,
) {
    // clickable comes after the padding, so taps register only inside the padded content area, not
    // on the 12dp/4dp margins within the rounded background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(39.dp)
            .background(bgColor, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            title,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            color = fontColorLight,
            fontSize = fontSize12,
        )
        MeText(
            text = "3.0折",
            modifier = Modifier
                .width(49.dp)
                .height(20.dp)
                .background(Color(0xFFFF524C), RoundedCornerShape(10.dp, 10.dp, 2.dp, 10.dp))
                .padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
            color = backgroundColorLight,
            fontSize = fontSize10,
        )
        // The price resource is formatted with price, and the characters from index 1 up to
        // price.length + 1 are enlarged and bolded; this assumes the formatted text puts price
        // right after one leading character. For example, with price "39.9" (length 4) the styled
        // range is 1 until 5.
        val annotStr = buildAnnotatedString {
            append(stringResource(priceDescRes, price))
            addStyle(
                SpanStyle(fontSize = fontSize20, fontWeight = FontWeight.W600,),
                1, price.length + 1
            )
        }
        Text(
            annotStr,
            modifier = Modifier
                .padding(start = 3.dp)
                .align(Alignment.CenterVertically),
            color = fontColorLight,
            fontSize = fontSize12,
        )
    }
}

/**
 * Expanded form of the selected package row: a bordered, rounded container holding an ItemViewOne
 * with a transparent background and a no-op click, then a description line and a row with the
 * validity label on the left and its value on the right.
 */
@Composable
private fun ItemViewTwo() {
    // The border and the background use the same 10dp shape so the outline follows the filled
    // area; the vertical padding spaces the inner row and text from the border.
    Column(
        modifier = Modifier
            .border(1.dp, Color(0xFFFBD333), RoundedCornerShape(10.dp))
            .background(bgColorYellow2, RoundedCornerShape(10.dp))
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ItemViewOne(
            "500条短信报警",
            "0.1",
            R.string.set_meal_price_desc2,
            Color.Transparent,
            onClick = {}
        )
        Text(
            stringResource(R.string.set_meal_introduce1),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = fontSecondaryColorLight,
            fontSize = fontSize10,
        )
        // weight(1f) on the label pushes the validity value to the right end of this 24dp row.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .height(24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                stringResource(R.string.valid_date3),
                modifier = Modifier.weight(1f),
                color = fontColorLight,
                fontSize = fontSize10,
            )
            Text(
                "30天",
                color = fontColorLight,
                fontSize = fontSize10,
            )
        }
    }
}
