/*
 * Shows a search screen over the view model's shared device list. The search bar sends typed text
 * to the view model through updateSearchValue, and the text comes back through uiState. The shared
 * list is filtered again whenever either state flow emits. Each remaining device is drawn as a
 * CarSearchItem card that highlights the keyword in its name label and IMEI, and a tap is passed
 * to the view model's onItemClick with the nav controller. When pageType is 1, the page adds a
 * custom-device heading and the cards lose their trailing arrow.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.data.bean.realStatusColors
import com.fenvilor.xiaomionline.data.bean.getRealStatusStr
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.widget.ComDevicePicView
import com.fenvilor.xiaomionline.ui.widget.ComNoDataViewOne
import com.fenvilor.xiaomionline.ui.widget.ComSearchNavBar
import com.fenvilor.xiaomionline.ui.widget.meShadow
import com.fenvilor.xiaomionline.utils.BizUtils
import com.fenvilor.xiaomionline.viewmodel.CarSearchVM
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgCorner14
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontSize16
import top.briretia.weui.core.ui.theme.marginSpace11
import top.briretia.weui.core.ui.theme.marginSpace12
import top.briretia.weui.core.ui.theme.marginSpace19
import top.briretia.weui.core.ui.theme.marginSpace4
import top.briretia.weui.core.ui.theme.marginSpace5
import top.briretia.weui.core.ui.theme.marginSpace6
import top.briretia.weui.core.ui.theme.marginSpace8
import top.briretia.weui.core.ui.theme.tvCorner4

/**
 * The view model comes from Hilt by default, so callers usually pass only the NavController, but a
 * caller can supply its own CarSearchVM instead.
 */
@Composable
fun CarSearchPage(navCtrl: NavController, vm: CarSearchVM = hiltViewModel()) {
    Box(
        Modifier
            .fillMaxSize()
            .background(backgroundColorSecondary)
    ) {
        // The header image is the Box's first child, so everything composed after it in the Box is
        // drawn on top of it.
        Image(
            painter = painterResource(R.drawable.bg_home_top),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        // Both flows are collected as state, so a change to the search text or to the shared
        // device list recomposes the page and reruns the filter below.
        val uiState = vm.uiState.collectAsState()
        val sharedDeviceState = vm.sharedDeviceState.collectAsState()
        // An empty search shows every shared device. Otherwise the list keeps only devices whose
        // name label or IMEI contains the text, with case-sensitive matching. The no-data view is composed
        // only when a non-empty search matches nothing, so an empty device list with no search
        // shows neither rows nor that view.
        val dataList =
            if (uiState.value.searchValue.isEmpty()) sharedDeviceState.value.dataList else sharedDeviceState.value.dataList.filter {
                // For example, with the search "123", a device whose IMEI ends in "0123" is kept
                // even when its name label has no "123".
                it.getNameLabel().contains(uiState.value.searchValue) || it.imei.contains(uiState.value.searchValue)
            }.apply {
                // apply returns the filtered list unchanged, so dataList still receives it. The
                // no-data view becomes a Box child placed before BasePage, so BasePage is drawn
                // over it.
                if (this.isEmpty()) ComNoDataViewOne()
            }
        // BasePage gets the view model as well as the nav controller, and the lambda below is the
        // content it hosts.
        BasePage(
            navCtrl,
            vm,
        ) {
            //搜索栏
            ComSearchNavBar(
                navCtrl = navCtrl,
                searchValue = uiState.value.searchValue,
                placeholder = stringResource(R.string.input_imei_tail_search),
                options = KeyboardOptions(keyboardType = KeyboardType.Number),
                onChangeSearchValue = {
                    vm.updateSearchValue(it)
                }
            )
            // The field shows uiState's value and writes only through vm.updateSearchValue, so the
            // view model's state drives both the text field and the filter.
            Spacer(Modifier.height(marginSpace12))
            //自定义页面设备
            if (vm.pageType == 1) {
                // The heading appears only for pageType 1, the same test that makes each card
                // below drop its default arrow.
                Text(
                    text = stringResource(R.string.custom_device),
                    modifier = Modifier.padding(horizontal = marginSpace19),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize14
                )
                Spacer(Modifier.height(marginSpace12))
            }
            //搜索结果
            if (dataList.isNotEmpty()) {
                // The list is composed only when dataList has entries, so an empty result leaves
                // just the search bar and, for pageType 1, the heading.
                LazyColumn(Modifier
                    .fillMaxSize()
                    .padding(horizontal = marginSpace11)) {
                    // No key is given, so rows are identified by their position in the filtered
                    // list. Each row also receives the current search text so it can highlight
                    // matches.
                    items(dataList) { bean ->
                        CarSearchItem(
                            isCustomPage = vm.pageType == 1,
                            keyword = uiState.value.searchValue,
                            bean = bean,
                            onClick = {
                                vm.onItemClick(navCtrl, bean)
                            })
                    }
                }
            }
        }
    }

}

/**
 *@param bean   设备bean
 *@param trailing   跟随布局
 *@param onClick    点击设备
@param isCustomPage 是否是自定义页面
@param keyword 搜索关键字
 */
@Composable
fun CarSearchItem(
    keyword: String = "",
    bean: DeviceBean,
    isCustomPage: Boolean = false,
    trailing: (@Composable RowScope.() -> Unit)? = if (!isCustomPage) {
        {
            // Kotlin evaluates default arguments in order, so this default can read isCustomPage.
            // The arrow is built only when isCustomPage is false, and an explicitly passed
            // trailing replaces it in either case.
            Icon(
                painterResource(R.drawable.ic_arrow_right), contentDescription = ""
            )
        }
    } else null,
    onClick: () -> Unit
) {
    // The background is applied before the padding, so it fills the whole 72dp card. The clickable
    // comes after the padding, so only the area inside that padding responds to taps.
    Column(
        Modifier
            .meShadow()
            .fillMaxWidth()
            .height(72.dp)
            .background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(bgCorner14)
            )
            .padding(
                start = 14.dp, top = 12.dp, end = 20.dp, bottom = 12.dp
            )
            .clickable {
                onClick.invoke()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ComDevicePicView(
                bean.devicePic,
                Modifier.padding(end = marginSpace8)
            )
            // weight(1f) gives this column the width left after the picture, the spacer and any
            // trailing content, so a long name is squeezed rather than pushing the arrow out of
            // the row.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The name label is highlighted against the keyword. With the default empty
                    // keyword, BizUtils gets an empty string.
                    Text(
                        text = BizUtils.getSearchHighlightStr(keyword, bean.getNameLabel()),
                        modifier = Modifier.padding(end = marginSpace4),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = fontSize16
                    )
                    // The status colours are read once, so the badge's background and text colour
                    // come from the same pair.
                    val statusColor = bean.realStatusColors
                    Text(
                        text = bean.getRealStatusStr(),
                        modifier = Modifier
                            .background(statusColor.bgColor, RoundedCornerShape(tvCorner4))
                            .padding(horizontal = marginSpace4),
                        color = statusColor.fontColor,
                        fontSize = fontSize12
                    )
                }
                Row(modifier = Modifier.padding(top = marginSpace6), verticalAlignment = Alignment.Top) {
                    Text(
                        text = stringResource(R.string.device_number),
                        color = fontFourColorLight,
                        fontSize = fontSize12
                    )
                    Text(
                        text = BizUtils.getSearchHighlightStr(keyword, bean.imei),
                        color = fontFourColorLight,
                        fontSize = fontSize12
                    )
                }
            }
            Spacer(Modifier.width(marginSpace5))
            // trailing runs with this Row's RowScope as receiver, and a null trailing adds nothing
            // after the spacer.
            trailing?.invoke(this)
        }
    }
    // This spacer is emitted after the card Column, in the caller's layout. In the page's
    // LazyColumn it is part of the same item and leaves a gap below each card.
    Spacer(modifier = Modifier.height(marginSpace12))
}
