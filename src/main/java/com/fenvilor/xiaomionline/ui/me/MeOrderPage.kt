/*
 * Renders the order list screen. It shows a nav bar, a search field that navigates to a search
 * page when tapped, a filter button that opens a type and date popup, and a tab bar bound to a
 * five-page pager. Every page reads the same uiState.dataList from MeOrderVM and filters it by
 * orderStatus before building order cards. Each card sends its clicks and status-dependent action
 * buttons back to the view model. For unpaid orders, the card title runs a per-second countdown.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.OrderBean
import com.fenvilor.xiaomionline.data.bean.actualMoneyStr
import com.fenvilor.xiaomionline.data.bean.crateTimeStr
import com.fenvilor.xiaomionline.data.bean.discountMoneyStr
import com.fenvilor.xiaomionline.data.bean.orderStatusStr
import com.fenvilor.xiaomionline.data.bean.orderTypeImgId
import com.fenvilor.xiaomionline.data.bean.orderTypeStr
import com.fenvilor.xiaomionline.data.bean.priceStr
import com.fenvilor.xiaomionline.data.bean.vipValidTimeStr
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.alarm.AlarmPageTypeFilterPopup
import com.fenvilor.xiaomionline.ui.alarm.TypeFilterPopupState
import com.fenvilor.xiaomionline.ui.widget.ComTabBarOne
import com.fenvilor.xiaomionline.ui.widget.MeInput
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.utils.ORDER_TYPE_LIST
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.MeOrderVM
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgCorner12
import top.briretia.weui.core.ui.theme.btnCorner6
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSize10
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.ui.theme.marginSpace18
import top.briretia.weui.core.ui.theme.marginSpace20
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.utils.LogUtils
import top.briretia.weui.core.utils.format
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Builds the whole screen inside BasePage. The screen shares one NavController and one MeOrderVM
 * with every card, so all navigation and order actions go through the view model.
 */
@Composable
fun MeOrderPage(
    navCtrl: NavController,
    vm: MeOrderVM = hiltViewModel()
) {

    // onEffect is an empty lambda, so no effects from the view model are handled on this screen.
    BasePage(navCtrl, vm, onEffect = { }) {
        // collectAsState recomposes the body on each new uiState emission, so both searchValue and
        // dataList stay current.
        val uiState by vm.uiState.collectAsState()
        // Tab positions must line up with the page branches in the pager below. Index 0 shows all
        // orders, and indices 1 to 4 show orderStatus 0 to 3. Reordering this list without
        // changing those branches mislabels the pages.
        val tabList = listOf(
            stringResource(id = R.string.all),
            stringResource(id = R.string.pending_pay),
            stringResource(id = R.string.order_doing),
            stringResource(id = R.string.order_complete),
            stringResource(id = R.string.order_cancel)
        )
        // The page count is derived from tabList.size, giving five pages. A page index with no
        // matching branch falls into else and gets an empty list.
        val pagerState = rememberPagerState { tabList.size }
        // remember keeps one popup state across recompositions, so the show() call in the filter
        // button and the popup below act on the same instance.
        val typeFilterPopupState = remember { TypeFilterPopupState() }

        MeNavBar(navCtrl, stringResource(id = R.string.my_order))

        //搜索栏
        Row(
            Modifier
                .height(44.dp)
                .padding(horizontal = marginSpace18),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onValueChange ignores typed input, so this field never changes searchValue. Tapping
            // it navigates to the search page, passing 1.
            MeInput(
                value = uiState.searchValue,
                onValueChange = { },
                modifier = Modifier
                    .weight(1f)
                    .clickable {
                        //搜索
                        RouteUtils.navCarSearchPage(navCtrl, 1)
                    },
                shape = RoundedCornerShape(33.dp),
                fontSize = fontSize12,
                placeholderText = stringResource(id = R.string.search_order),
                leadingIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_search_gray),
                        contentDescription = null
                    )
                },
                contentPadding = PaddingValues(8.dp),
                inputPadding = PaddingValues(horizontal = 4.dp),
            )

            //过滤按钮
            Column(
                Modifier
                    .padding(start = 10.dp)
                    .clickable {
                        // Opens the filter popup through the shared state instance given to
                        // AlarmPageTypeFilterPopup.
                        typeFilterPopupState.show()
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

                ) {
                //过滤按钮
                Image(
                    painter = painterResource(id = R.drawable.ic_alarm_filter),
                    contentDescription = null
                )

                // The label uses the theme's onPrimary color and the smallest font size here,
                // sitting under the filter icon.
                Text(
                    text = stringResource(id = R.string.filter),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize10,
                )
            }

        }

        //标签栏
        ComTabBarOne(
            pagerState = pagerState,// 状态
            options = tabList,// 标签列表
        )

        //过滤选项弹窗
        AlarmPageTypeFilterPopup(
            typeFilterPopupState,
            stringResource(id = R.string.order_filter),
            typeItemList = ORDER_TYPE_LIST,
            onResetDate = { }
        ) { popupState ->
            popupState.hide()
            // The formatter is rebuilt on each confirm and is used only to format the two dates in
            // the log line below.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // The confirm callback hides the popup, then logs the chosen start and end dates and
            // the number of selected types. It does not refilter uiState.dataList.
            LogUtils.d(
                "startTime = ${popupState.startTime.format(formatter)} " +
                        "endTime = ${popupState.endTime.format(formatter)} " +
                        "typeSelList=${popupState.typeSelList.size}"
            )
        }

        //订单列表
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColorSecondary)
        ) { page ->
            //列表
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                contentPadding = PaddingValues(bottom = marginSpace20),
            ) {
                // No key is passed to items, so cards are identified by their position in the
                // filtered list.
                items(
                    when (page) {
                        // The all-orders page uses dataList unfiltered.
                        0 -> {
                            uiState.dataList
                        }

                        1 -> {
                            // Each page n from 1 to 4 keeps only orders with orderStatus n-1. For
                            // example, an order with status 2 shows on page 0 and on page 3. The
                            // filter reruns whenever the page recomposes.
                            uiState.dataList.filter { it.orderStatus == 0 }
                        }

                        2 -> {
                            uiState.dataList.filter { it.orderStatus == 1 }
                        }

                        3 -> {
                            uiState.dataList.filter { it.orderStatus == 2 }
                        }

                        4 -> {
                            uiState.dataList.filter { it.orderStatus == 3 }
                        }

                        else -> mutableListOf()
                    }
                ) {
                    // Each card receives the controller and the view model so that its click
                    // handlers can call back into MeOrderVM.
                    ItemViewOne(navCtrl, it, vm)
                }
            }
        }
    }
}

/**
 * Draws one order card: a title row, name and price, order number, account, creation time, money
 * totals, and a bottom row of action buttons chosen by orderStatus.
 */
@Composable
internal fun ItemViewOne(
    controller: NavController, item: OrderBean, vm: MeOrderVM
) {
    // clickable comes after padding in the modifier chain, so the tap area and ripple cover only
    // the content inside the 18 by 15 dp padding. Taps on the padding itself are not caught.
    Column(
        modifier = Modifier
            .meShadow()
            .background(backgroundColorLight, shape = RoundedCornerShape(bgCorner12))
            .padding(horizontal = 18.dp, vertical = 15.dp)
            .clickable {
                //点击
                vm.onItemClick(controller, item)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Shows the type icon and the status text. For orderStatus 0, the status text is followed
        // by a countdown.
        ItemOrderTitleView(item)
        Spacer(modifier = Modifier.height(15.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The name takes weight 1f so the price stays pinned at the right edge however long
            // the name is.
            Text(
                text = item.name,
                modifier = Modifier
                    .weight(1f),
                fontSize = fontSize13,
                color = fontColorLight
            )
            // The price string from priceStr follows the money symbol resource.
            Text(
                text = stringResource(id = R.string.money_symbol) + item.priceStr,
                modifier = Modifier
                    .padding(start = 10.dp),
                fontSize = fontSize13,
                color = fontColorLight
            )

        }

        Text(
            text = stringResource(id = R.string.order_number2) + item.number,
            modifier = Modifier.padding(top = 4.dp),
            color = fontSecondaryColorLight,
            fontSize = fontSize12
        )
        // Only the label changes with orderType. Type 1 gets the device-number label, and any
        // other type gets the deal-account label. Both are followed by the same item.account
        // value.
        Text(
            text = stringResource(id = if (item.orderType == 1) R.string.device_number4 else R.string.deal_account2) +
                    item.account,
            modifier = Modifier.padding(top = 4.dp),
            color = fontSecondaryColorLight,
            fontSize = fontSize12
        )
        Text(
            text = stringResource(id = R.string.create_time2) + item.crateTimeStr,
            modifier = Modifier.padding(top = 4.dp),
            color = fontSecondaryColorLight,
            fontSize = fontSize12
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(top = 4.dp)
        ) {
            // The discount text fills the remaining width and is right-aligned, so it sits
            // directly against the actual-money text.
            Text(
                text = stringResource(id = R.string.discount_money) + item.discountMoneyStr,
                modifier = Modifier
                    .weight(1f),
                fontSize = fontSize13,
                color = fontTertiaryColorLight,
                textAlign = TextAlign.End
            )
            Text(
                text = stringResource(id = R.string.actual_money) + item.actualMoneyStr,
                modifier = Modifier
                    .padding(start = 10.dp),
                fontSize = fontSize13,
                color = fontColorLight
            )

        }

        // The divider's 15 dp vertical padding separates the money details from the button row.
        WeDivider(
            modifier = Modifier.padding(vertical = 15.dp),
        )
        Row(
            modifier = Modifier.height(27.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The valid-date text appears only for orderStatus 1. Other statuses render an empty
            // string, which still takes weight 1f and keeps the buttons at the right edge.
            Text(
                text = if (item.orderStatus == 1)
                    stringResource(id = R.string.valid_date2) + item.vipValidTimeStr else "",
                modifier = Modifier
                    .weight(1f),
                fontSize = fontSize12,
                color = fontColorLight
            )
            //左边按钮
            when (item.orderStatus) {
                // Each when yields a Pair of a string resource and a click lambda, or null. The
                // let after it draws a button only for a non-null pair. On the left, status 0 gets
                // cancel and statuses 2 and 3 get buy again.
                0 -> {
                    //取消订单
                    R.string.cancel_order to {
                        // Only the lambda is built here. It runs later through action.second when
                        // the button is tapped.
                        vm.onCancelOrder(item)
                    }
                }

                // Statuses 2 and 3 share the buy-again action.
                2, 3 -> {
                    //重新购买
                    R.string.again_buy to {
                        vm.onAgainBuy(item)
                    }
                }

                else -> {
                    // Status 1 and any unlisted status get no left button. For example, status 1
                    // shows only the renew button on the right.
                    null
                }
            }?.let { action ->
                MeText(
                    text = stringResource(id = action.first),
                    modifier = Modifier
                        .width(96.dp)
                        .fillMaxHeight()
                        .background(bgColorGray1, shape = RoundedCornerShape(btnCorner6))
                        .clickable {
                            // Runs whichever view model call was paired with this label.
                            action.second()
                        },
                    color = fontColorLight,
                    fontSize = fontSize13
                )
            }

            //右边按钮
            when (item.orderStatus) {
                // On the right, status 0 gets pay and status 1 gets renew. A status-0 order
                // therefore shows both cancel and pay, while statuses 2 and 3 show only the left
                // button.
                0 -> {
                    //去支付
                    R.string.go_pay to {
                        vm.onGoPay(item)
                    }
                }

                // Renewal is offered on the same status that shows the valid date on the left of
                // this row.
                1 -> {
                    //去续费
                    R.string.goto_renew to {
                        vm.onGotoRenew(item)
                    }
                }

                else -> {
                    null
                }
            }?.let { action ->
                MeText(
                    text = stringResource(id = action.first),
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .width(96.dp)
                        .fillMaxHeight()
                        .background(primaryColor, shape = RoundedCornerShape(btnCorner6))
                        .clickable {
                            // The right button differs from the left one only in its 5 dp start
                            // gap and its primaryColor background.
                            action.second()
                        },
                    color = fontColorLight,
                    fontSize = fontSize13
                )
            }

        }
    }
}

/**
 * Draws the card header: the type icon from orderTypeImgId, the type name from orderTypeStr, and
 * the status text. For orderStatus 0 the status text gets the remaining time appended.
 */
@Composable
fun ItemOrderTitleView(bean: OrderBean) {
    Row(
        modifier = Modifier.height(21.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 5 dp end padding spaces the icon from the type name.
        Image(
            painter = painterResource(id = bean.orderTypeImgId),
            contentDescription = null,
            modifier = Modifier.padding(end = 5.dp)
        )
        Text(
            text = bean.orderTypeStr,
            modifier = Modifier.weight(1f),
            fontSize = fontSize15,
            color = fontColorLight
        )
        // remember and LaunchedEffect are called only on the status-0 branch. If the order's
        // status changes away from 0, the countdown state and its coroutine are dropped.
        Text(
            text = bean.orderStatusStr.let { text ->
                if (bean.orderStatus == 0) {
                    // The order number keys both remember and LaunchedEffect. A card reused for a
                    // different order therefore resets its countdown and restarts the loop.
                    bean.number.let {
                        //倒计时剩余时间
                        val timeDifference = remember(it) {
                            // The starting remaining time is crateTime minus the current time in
                            // milliseconds. For example, a crateTime 90000 ms in the future starts
                            // at 90000. A crateTime already in the past starts negative, the loop
                            // never runs, and the negative value is shown as is.
                            mutableLongStateOf(bean.crateTime - System.currentTimeMillis())
                        }
                        //倒计时
                        LaunchedEffect(it) {
                            // The loop counts its own ticks rather than rereading the clock, so
                            // the value drifts by however late each delay resumes. Starting from
                            // 2500, it goes to 1500, then 500, then -500, and stops there.
                            while (timeDifference.longValue > 0) {
                                delay(1000)
                                // The value is held in snapshot state, so each decrement
                                // recomposes this Text with the new duration formatted by
                                // format(true).
                                timeDifference.longValue -= 1000
                            }
                        }
                        //拼接剩余时间
                        text + timeDifference.longValue.toDuration(DurationUnit.MILLISECONDS).format(true)
                    }
                } else text
            },
            modifier = Modifier.padding(start = 10.dp),
            fontSize = fontSize13,
            color = fontTertiaryColorLight,
        )
    }
}
