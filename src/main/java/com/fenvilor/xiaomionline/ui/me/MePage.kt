/*
 * Renders the signed-in user's "me" tab: a header image, a title row with service and settings
 * shortcuts, a profile card and a list of menu cards that each navigate by route name. Data comes
 * from MeVM through two state flows, the member info and the shared device list, which are
 * collected here so the screen recomposes whenever either emits. On first composition the page
 * seeds the view model with the locally stored user info, then asks it to load member info.
 * MePageItemTwo draws each menu card; MePageItemOne is a card with an optional subtitle and its
 * own click handler.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.fenvilor.xiaomionline.HomeTabExitApp
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.widget.ComDevicePicView
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.utils.ItemNavRoute
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.MeVM

import top.briretia.weui.core.ui.theme.*

/**
 * 我的页
 */
@Composable
fun MePage(navCtrl: NavController, vm: MeVM = hiltViewModel()) {
    // The Box stacks its children, so the header image drawn first sits behind the page content
    // laid over it.
    Box(
        Modifier
            .fillMaxSize()
            .background(backgroundColorSecondary)
    ) {
        Image(
            painter = painterResource(R.drawable.bg_home_top),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        // Everything inside this lambda gets the horizontal margin passed to BasePage, while the
        // header image above spans the full width.
        BasePage(navCtrl, vm, Modifier.padding(horizontal = marginSpace11)) {
            // collectAsState subscribes to the view model's flows, so a new memberBean or device
            // list recomposes the readers below.
            val userState by vm.uiState.collectAsState()
            val devices by vm.sharedDeviceState.collectAsState()

            // The Unit key makes this effect run once when the page enters composition, not on
            // every recomposition. updateMemberBean is given the stored user info before
            // onMemberInfo is called.
            LaunchedEffect(Unit) {
                vm.updateMemberBean(AppUserUtil.getUserInfo())
                vm.onMemberInfo()
            }

            // 标题
            Row(
                Modifier
                    .padding(
                        start = 8.dp,
                        top = statusBarMarginTop,
                        end = 6.dp,
                        bottom = 18.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.home_menu_me),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize18
                )
                // Both header icons navigate to fixed route names through RouteUtils; they have no
                // content description.
                Image(
                    painter = painterResource(R.drawable.ic_me_custom_service),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 19.dp)
                        .clickable {
                            // 联系客服
                            RouteUtils.navTo(navCtrl, "contact_us")
                        }
                )
                Image(
                    painter = painterResource(R.drawable.ic_me_setting),
                    contentDescription = null,
                    modifier = Modifier.clickable {
                        RouteUtils.navTo(navCtrl, "me_account")
                    }
                )
            }

            // The login flag is read directly, not collected from a flow, so it is re-evaluated
            // only when this block recomposes.
            val logged = AppUserUtil.isLogged()

            Row(
                Modifier
                    .meShadow()
                    .fillMaxWidth(1f)
                    .background(
                        backgroundColorLight,
                        shape = RoundedCornerShape(bgCorner14)
                    )
                    .padding(start = 17.dp, top = 15.dp, end = 17.dp, bottom = 17.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // memberBean comes from the collected uiState. Its name and account are shown only
                // when logged is true; otherwise fixed strings replace them.
                val memberBean = userState.memberBean

                // 用户信息
                ComDevicePicView(
                    memberBean.portraitUrl,
                    Modifier.padding(end = 12.dp),
                    R.drawable.ic_app_logo1,
                    54.dp
                )
                Column(
                    Modifier
                        .padding(end = 10.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
            
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f, false) lets the name take only the width it needs, up to the
                        // space left in the row. With maxLines 1, a long name is cut with an
                        // ellipsis instead of wrapping.
                        Text(
                            text = if (logged)
                                memberBean.name
                            else
                                stringResource(R.string.not_login),
                            modifier = Modifier.weight(1f, false),
                            color = MaterialTheme.colorScheme.onPrimary,
                            fontSize = fontSize16,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // When logged in, the subtitle formats the account masked by hidePhoneNumber
                    // together with the number of shared devices. For example, a list holding
                    // three entries passes 3 as the second format argument.
                    Text(
                        text = if (logged)
                            stringResource(
                                R.string.phone_how_many_device,
                                BizUtils.hidePhoneNumber(memberBean.account),
                                devices.dataList.size
                            )
                        else
                            stringResource(R.string.click_register_login),
                        modifier = Modifier.padding(top = 7.dp),
                        color = fontSecondaryColorLight,
                        fontSize = fontSize12
                    )
                }

                // The edit entry appears only for a logged-in user. The label and the arrow both
                // navigate to the same profile-edit route, so either one can be tapped.
                if (logged) {
                    Text(
                        text = stringResource(R.string.edit_profile),
                        modifier = Modifier.clickable {
                            RouteUtils.navTo(navCtrl, "me_edit_profile")
                        },
                        color = fontTertiaryColorLight,
                        fontSize = fontSize12
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            RouteUtils.navTo(navCtrl, "me_edit_profile")
                        }
                    )
                }
            }

            Spacer(Modifier.height(marginSpace12))

            // 菜单
            val menu = arrayOf(
                ItemNavRoute(
                    routeName = "unbind_search",
                    icon = R.drawable.ic_me_unbind,
                    stringId = R.string.unbind_device
                ),
                ItemNavRoute(
                    routeName = "feedback",
                    icon = R.drawable.ic_me_feedback,
                    stringId = R.string.user_feedback
                ),

                ItemNavRoute(
                    routeName = "vip",
                    icon = R.drawable.ic_vip_crown1,
                    stringId = R.string.vip_privilege
                ),
                ItemNavRoute(
                    routeName = "extra_service",
                    icon = R.drawable.ic_me_set_meal,
                    stringId = R.string.extra_service
                ),
                ItemNavRoute(
                    routeName = "me_order",
                    icon = R.drawable.ic_me_my_order,
                    stringId = R.string.my_order
                ),
                ItemNavRoute(
                    routeName = "about",
                    icon = R.drawable.ic_me_about,
                    stringId = R.string.about
                )
            )

            LazyColumn(
                Modifier.fillMaxSize()
            ) {
                // Clicks are dispatched by routeName. An empty name shows a toast with the item's
                // string instead of navigating, though none of the six entries here has one.
                // "unbind_search" is given a "/2" suffix, so it navigates to "unbind_search/2".
                // All other entries navigate by their plain route name.
                items(menu) { item ->
                    MePageItemTwo(
                        modifier = Modifier.clickable {
                            if (item.routeName.isEmpty()) {
                                vm.showToast(item.stringId)
                            } else if (item.routeName == "unbind_search") {
                                RouteUtils.navTo(
                                    navCtrl,
                                    item.routeName + "/2"
                                )
                            } else {
                                RouteUtils.navTo(navCtrl, item.routeName)
                            }
                        },
                        text = stringResource(item.stringId),
                        icon = item.icon
                    )
                    // A spacer follows every card, the last one included, and another follows the
                    // list itself.
                    Spacer(Modifier.height(marginSpace12))
                }
            }
            Spacer(Modifier.height(marginSpace12))
        }
    }
    // This call sits outside the Box, so it is part of MePage's composition alongside the layout
    // rather than inside the page content.
    HomeTabExitApp("me")
}

/**
 * The clickable is applied before the padding, so the whole card, padding included, responds to
 * onClick. The caller's modifier is chained last with then, so it acts inside the padded area.
 */
@Composable
fun MePageItemOne(
    modifier: Modifier = Modifier,
    text: String,
    subText: String? = null,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
) {
    Row(
        Modifier
            .meShadow()
            .height(68.dp)
            .background(
                backgroundColorLight,
                shape = RoundedCornerShape(bgCorner14)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 14.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted column takes all remaining width, which pushes the icon to the trailing
        // edge. When subText is null, the column shows only the title.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = text,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = fontSize15
            )
            if (subText != null) {
                Text(
                    text = subText,
                    modifier = Modifier.padding(top = 4.dp),
                    color = fontSecondaryColorLight,
                    fontSize = fontSize12
                )
            }
        }
        Image(painter = painterResource(icon), contentDescription = null)
    }
}

/**
 * This card has no click parameter; callers attach clickable through modifier. Because modifier is
 * chained after padding(17.dp), a click handler added that way covers only the inner region. With
 * a fixed 58dp height, that region is 24dp tall.
 */
@Composable
fun MePageItemTwo(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int
) {
    Row(
        Modifier
            .meShadow()
            .fillMaxWidth()
            .height(58.dp)
            .background(
                backgroundColorLight,
                shape = RoundedCornerShape(bgCorner14)
            )
            .padding(17.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(icon), contentDescription = null)
        // The weighted text fills the space between the leading icon and the trailing arrow.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 11.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = fontSize15
        )
        Image(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null)
    }
}
