/*
 * Shared Compose building blocks for the app's screens: a bottom bar for the home tabs, drawing
 * and spacing modifiers, label/value rows, option buttons, a search header, a pager-bound tab row,
 * empty and battery views, an upload row and a search debouncer. The widgets hold no state of
 * their own beyond remembered helpers, so callers own the values (search text, pager state,
 * current route) and receive changes through the callbacks. HomeNavBarView renders each route
 * through homeNavBarItemContent. ComUploadPicView is built on ComItemView2, which draws its
 * picture with ComDevicePicView. ComSearchNavBar reports every keystroke, and DebouncedSearchOne
 * turns those values into delayed search calls.
 */
package com.fenvilor.xiaomionline.ui.widget

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.NavHostController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import coil3.compose.AsyncImage
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.ui.navigation.HomeNavRoute
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import top.briretia.weui.core.data.model.VisualMediaType
import top.briretia.weui.core.ui.components.actionsheet.ActionSheetItem
import top.briretia.weui.core.ui.components.actionsheet.rememberActionSheetState
import top.briretia.weui.core.ui.components.camera.rememberCameraLauncher
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.mediapicker.rememberPickMediasLauncher
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgCorner5
import top.briretia.weui.core.ui.theme.bgCorner8
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.colorShadow1
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontFiveColorLight
import top.briretia.weui.core.ui.theme.fontFourColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize18
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.ui.theme.marginSpace12
import top.briretia.weui.core.ui.theme.marginSpace8
import top.briretia.weui.core.ui.theme.shadowElevation
import top.briretia.weui.core.utils.clickableWithoutRipple
import top.briretia.weui.core.utils.LogUtils

/**
 * TODO 顶部导航栏
 */
@Composable
fun AppToolsBar(
    title: String,
    subtitle: String? = null,
    onStart: (() -> Unit)? = null,
    onEnd: (() -> Unit)? = null,
    icon: ImageVector? = null
) {
}

/** 搜索设备栏 */
@Composable
fun HomeSearchBar(onSearchClick: () -> Unit) {
}

/**
 * Tab highlighting follows the curRoute argument, but the decision to navigate compares against
 * the NavController's current destination. The caller should pass the route of the screen actually
 * shown, or the highlighted tab and the navigation check can disagree.
 */
@Composable
fun HomeNavBarView(navCtrl: NavHostController, curRoute: String) {
    // 定义导航项
    val homeNavList = listOf(
        HomeNavRoute.Car,
        HomeNavRoute.Map,
        HomeNavRoute.Alarm,
        HomeNavRoute.Me
    )
    // navigationBarsPadding applies the system navigation-bar inset once. The zero WindowInsets
    // stop NavigationBar from adding the same inset again inside its fixed 50dp height.
    NavigationBar(
        modifier = Modifier
            .navigationBarsPadding()
            .height(50.dp),
        containerColor = MaterialTheme.colorScheme.background,
        windowInsets = WindowInsets(0.dp,0.dp,0.dp,0.dp)
    ) {
        // 获取当前路由
        val navBackStackEntry by navCtrl.currentBackStackEntryAsState()
        // This is read from back-stack state, so every back-stack change recomposes the bar and
        // each onClick compares against the latest destination. Before any entry exists it is
        // null, so a tap always navigates.
        val currentDestination = navBackStackEntry?.destination
        homeNavList.forEach { item ->
            // 判断当前路由是否选中
            val isSelected = curRoute == item.routeName
            // Both image and label are drawn in the icon slot with explicit colors, and no label
            // slot is given. The icon and text colors passed below are therefore not used by this
            // content. The indicator color matching the background hides the pill behind the
            // selected tab.
            NavigationBarItem(
                selected = isSelected,
                onClick = {
                    val desList = currentDestination?.hierarchy?.toList()
                    LogUtils.d("BottomNavView当前路由 ===> $desList")
                    LogUtils.d("当前路由栈 ===> ${navCtrl.graph.nodes}")
                    if (currentDestination?.route != item.routeName) {
                        // popUpTo the start destination with saveState pops every screen above the
                        // start and saves its state. launchSingleTop avoids a second copy of the
                        // target on top, and restoreState brings back the target's saved state.
                        // For example, from Map, tapping Alarm saves and pops Map, then pushes
                        // Alarm; tapping Map later restores Map's saved state.
                        navCtrl.navigate(item.routeName) {
                            popUpTo(navCtrl.graph.findStartDestination().id) {
                                saveState = true // 保存状态
                            }
                            launchSingleTop = true // 避免重复实例
                            restoreState = true // 恢复状态
                        }
                    }
                },
                icon = {
                    homeNavBarItemContent(isSelected,item)
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.primary,// 选中时的颜色
                    selectedTextColor = MaterialTheme.colorScheme.primary,
                    indicatorColor = MaterialTheme.colorScheme.background, // 选中时的背景色
                    unselectedIconColor = MaterialTheme.colorScheme.onPrimary, // 未选中时的颜色
                    unselectedTextColor = Color.Red
                )
            )
        }
    }
}

/**
 * Icon and label of one bottom tab; the selected tab shows its iconSel drawable when it has one.
 */
@Composable
fun homeNavBarItemContent(isSelected: Boolean, item: HomeNavRoute) {
    // A route whose iconSel is 0 shows the same icon in both states, so only the text color
    // (primary vs onPrimary) marks it as selected.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(if (isSelected && item.iconSel != 0) item.iconSel else item.icon),
            contentDescription = null
        )
        Text(
            text = stringResource(item.stringId),
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
            fontSize = fontSize12
        )
    }
}

/**
 * 加载.9.png
 */
fun Modifier.draw9Patch(context: Context, ninePatchRes: Int): Modifier {
    // drawBehind draws before the node's content, so the nine-patch sits under whatever the
    // modified composable renders. The Context is passed in because DrawScope does not provide
    // one.
    return drawBehind {
        //通过 DrawScope 的 drawContext 获取当前绘制上下文，再通过 drawContext.canvas 拿到底层的 Canvas 对象，这样就能进行各种绘制操作。
        val canvas: Canvas = drawContext.canvas

        // If no drawable is returned, the let below skips drawing and the content appears without
        // a background.
        val drawable = ContextCompat.getDrawable(context, ninePatchRes)
        drawable?.let {
            // The bounds span the whole layout, not just a padding area. Sizes in pixels are
            // truncated by toInt, so a 100.7 × 40.2 px node gives a 100 × 40 rectangle that the
            // nine-patch stretches to fill.
            val paddingRect = Rect(0, 0, size.width.toInt(), size.height.toInt())
            drawable.bounds = paddingRect
            // Drawable.draw needs an android.graphics.Canvas, which nativeCanvas exposes from the
            // Compose canvas.
            drawable.draw(canvas.nativeCanvas)
        }
    }
}

/**
 * 左右边距统一
 */
fun Modifier.pagePaddingLR(): Modifier {
    // This adds 18dp on both start and end. Where it sits in the modifier chain decides whether a
    // background drawn before or after it is inset too.
    return padding(horizontal = 18.dp)
}

/**
 * 添加系统默认阴影
 * ambientColor 和 spotColor 可控制两种类型的阴影颜色
 * ambientColor 环境阴影，均匀阴影（类似整体模糊阴影）
 * spotColor    点阴影，产生元素的投影效果
 * clip         是否裁剪阴影外的内容
 * elevation    阴影扩散大小（表示阴影的模糊半径，模糊半径越大，阴影越发散）
 * 值的扩散范围：元素的边界尺寸 + elevation（阴影扩散半径）* 值本身（扩散参数）
 */
@Composable
fun Modifier.meShadow(shape: Shape = RoundedCornerShape(8.dp)): Modifier {
    // Modifier.shadow also clips the content to the shape whenever elevation is above zero,
    // because clip defaults to elevation > 0.dp. Both shadow kinds use the same color, so they
    // differ only in how the platform spreads them.
    return shadow(
        elevation = shadowElevation,
        shape = shape,
        ambientColor = colorShadow1,
        spotColor = colorShadow1
    )
}

/**
 * TODO 内容展示样式1
 * 左侧文本label和内容text
 */
@Composable
fun ComItemView1(
    modifier: Modifier = Modifier,
    label: String,
    text: String,
    @DrawableRes iconRes:Int? = null,
    iconModifier: Modifier = Modifier.padding(start = 4.dp),
    height: Dp = 64.dp,
    textColor: Color = fontSecondaryColorLight,
    labelColor: Color = fontColorLight,
    labelFontSize: TextUnit = fontSize15,
    textFontSize: TextUnit = fontSize15,
    iconColor: Color? = null
) {
    // The label keeps its natural width, and the value takes the remaining width through
    // weight(1f). The value is right-aligned and cut to one ellipsized line, so a long value
    // shrinks instead of pushing the icon out. A long label is never shortened and leaves the
    // value less room.
    Row(
        modifier = modifier.height(height),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(end = 4.dp),
            color = labelColor,
            fontSize = labelFontSize
        )
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontSize = textFontSize,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The trailing icon only takes space when iconRes is non-null; iconColor tints it.
        iconRes?.let {
            // Passing iconModifier replaces the default 4dp start padding entirely rather than
            // adding to it.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = iconModifier,
                colorFilter = iconColor?.let { ColorFilter.tint(it) }
            )
        }
    }
}

/**
 * TODO 内容展示样式2
 * 右侧是图片
 * 左侧文本：label 中间空缺 右侧图片
 */
@Composable
fun ComItemView2(
    modifier: Modifier = Modifier,
    label: String,
    model: Any?,
    @DrawableRes placeholder: Int = R.drawable.ic_home_camera,
    @DrawableRes endIcon:Int? = null,
    height: Dp = 64.dp
) {
    // The weighted Spacer pushes the picture and the optional end icon to the trailing edge,
    // whatever the label length.
    Row(
        modifier = modifier.height(height),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = fontColorLight,
            fontSize = fontSize15
        )
        Spacer(modifier = Modifier.weight(1f))
        // The picture here is a 32dp circle instead of the default 48dp. The placeholder drawable
        // is passed through unchanged.
        ComDevicePicView(
            model = model,
            placeholder = placeholder,
            size = 32.dp
        )
        endIcon?.let {
            Image(
                painter = painterResource(endIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = 10.dp)
            )
        }
    }
}

/**
 * 设备列表 图片展示
 */
@Composable
fun ComDevicePicView(
    model: Any?,
    modifier: Modifier = Modifier,
    @DrawableRes placeholder: Int = R.drawable.ic_home_camera,
    size: Dp = 48.dp
){
    // A corner radius of half the side turns the square into a circle; for example, 48dp gives a
    // 24dp radius. Crop fills the square and trims non-square images. The placeholder is used only
    // as Coil's error image, which AsyncImage also uses as its fallback for a null model. Nothing
    // is shown while loading.
    AsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(size / 2)),
        error = painterResource(placeholder),
        contentScale = ContentScale.Crop
    )
}

/**
 * TODO 内容展示样式3
 * 用途：用于展示报警详情项 主要左侧描述，右侧信息，高度自适应
 */
@Composable
fun ComItemViewThree(
    label:String,
    text:String
){
    // Here the label is the weighted part and the value keeps its natural width at the end, unlike
    // ComItemView1. Top alignment keeps both texts aligned on their first line when either wraps.
    Row(
        modifier = Modifier.padding(top = 2.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            color = fontFiveColorLight,
            fontSize = fontSize12
        )

        Text(
            text = text,
            color = fontTertiaryColorLight,
            fontSize = fontSize12
        )
    }
}


/**
 * TODO 选项按钮1
 * 用于展示创建任务附加选项
 */
@Composable
fun ComSelBtnOne(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    textColor: Color = MaterialTheme.colorScheme.onPrimary,
    textSize: TextUnit = fontSize15,
    contentPadding: PaddingValues = PaddingValues(horizontal = 15.dp),
    cornerRadius: Dp = btnCorner8,
    showCornerMark: Boolean,
    onClick: () -> Unit
) {
    // clip comes before clickable, so the ripple is bounded by the rounded shape. background comes
    // after clickable, so the ripple draws over the background. The box sizes to the text plus
    // horizontal padding unless the caller's modifier gives a size.
    Box(
        modifier = modifier
            .clip(shape = RoundedCornerShape(cornerRadius))
            .clickable { onClick() }
            .background(color = backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(contentPadding),
            color = textColor,
            fontSize = textSize
        )
        //右下角加标记，用于标识当前选项
        if (showCornerMark) {
            // The mark is declared after the text, so it draws on top of it, pinned to the
            // bottom-end corner of the box.
            Image(
                painter = painterResource(R.drawable.ic_corner_mark),
                contentDescription = null,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }
    }
}

/**
 * TODO 选项按钮2 选择框样式
 */
@Composable
fun ComSelBtnTwo(
    modifier: Modifier = Modifier,
    value: String,
    selected:Boolean = false,
    onClick:()->Unit
){
    // selected switches both the border color and the text color between primary and their
    // unselected colors. The border uses the same btnCorner8 radius as ComSelBtnOne.
    MeText(
        text = value,
        modifier = modifier
            .border(
                width = 0.5.dp,
                color = if (selected) MaterialTheme.colorScheme.primary else fontFourColorLight,
                shape = RoundedCornerShape(btnCorner8)
            )
            .clickable(onClick = onClick),
        color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
        fontSize = fontSize14
    )
}

/**
 * 搜索导航栏
 */
@Composable
fun ComSearchNavBar(
    modifier: Modifier = Modifier,
    navCtrl: NavController,
    searchValue: String,
    placeholder: String?,
    options: KeyboardOptions = KeyboardOptions.Default,
    onChangeSearchValue: (String) -> Unit
) {
    // The field is controlled: searchValue comes from the caller and every edit goes out through
    // onChangeSearchValue. The caller must pass the new value back or the text will not change.
    Row(
        modifier = modifier
            .height(62.dp)
            .padding(horizontal = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tapping the back arrow calls navigateUp on the given controller.
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .padding(end = marginSpace8)
                .clickable { navCtrl.navigateUp() }
        )
        // The FocusRequester is remembered so the same instance stays attached across
        // recompositions. The LaunchedEffect keyed on Unit runs once when the bar enters
        // composition, after the focusRequester modifier below is attached, so focus moves into
        // the input only on first display.
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
        MeInput(
            value = searchValue,
            onValueChange = onChangeSearchValue,
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            height = 38.dp,
            keyboardOptions = options,
            placeholderText = placeholder,
            contentPadding = PaddingValues(horizontal = 12.dp),
            inputPadding = PaddingValues(horizontal = 4.dp),
            leadingIcon = {
                Image(
                    painter = painterResource(R.drawable.ic_input_search),
                    contentDescription = null
                )
            },
            trailingIcon = {
                if(searchValue.isNotEmpty()){
                    // The clear icon appears only for non-empty text. It reports an empty string
                    // through the same callback as typing, so the caller sees clearing as an
                    // ordinary edit.
                    Image(
                        painter = painterResource(R.drawable.ic_input_close),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            onClick = {
                                onChangeSearchValue("")
                            }
                        )
                    )
                }
            }
        )
    }
}

/**
 * 地址栏
 */
@Composable
fun ComAddressView(
    modifier: Modifier = Modifier,
    text: String,
    subText:String
) {
    // The padding comes after the rounded gray background, so it insets the icon and texts inside
    // the background rather than around it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = bgColorGray1,
                shape = RoundedCornerShape(bgCorner8)
            )
            .padding(horizontal = 4.dp,vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_location_address),
            contentDescription = null
        )
        Column(
            modifier = Modifier.padding(end = 4.dp)
        ) {
            Text(
                text = text,
                color = fontFourColorLight,
                fontSize = fontSize13
            )
            Text(
                text = subText,
                modifier = Modifier.padding(top = 4.dp),
                color = fontFiveColorLight,
                fontSize = fontSize13
            )
        }
    }
}

/**
 * 可以拖动的灰色分割线
 * 用于样式：当前控件可以进行拖动，加在底部工具栏中间，方便拖动时有一个明显的灰色分割线
 */
@Composable
fun ComDragDivider(){
    // The clip comes before the width, rounding the ends of the 62dp × 4dp bar with the bgCorner5
    // radius.
    HorizontalDivider(
        modifier = Modifier
            .clip(RoundedCornerShape(bgCorner5))
            .width(62.dp),
        thickness = 4.dp,
        color = Color(0xFFD9D9D9)
    )
}

/**
 * 导航栏样式1 标题居左，右侧关闭按钮
 */
@Composable
fun ComPopNavBarOne(
    titleText: String,
    onClose: () -> Unit
) {
    // The Row and the WeDivider below are emitted as siblings. The caller's layout decides their
    // placement: a Column stacks them, while a Box would overlap them.
    Row(
        modifier = Modifier.height(38.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = titleText,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontSize = fontSize18
        )
        Image(
            painter = painterResource(R.drawable.ic_nav_close),
            contentDescription = null,
            modifier = Modifier.clickable(onClick = onClose)
        )
    }
    // This divider is outside the Row, so it is not limited to the Row's 38dp height.
    WeDivider()
}

/**
 * Tab栏样式1
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComTabBarOne(
    pagerState: PagerState,
    options: List<String>
){
    // scrollToPage is a suspend function, so tab clicks launch it in a scope tied to this
    // composable. It jumps to the page without animation.
    val coroutineScope = rememberCoroutineScope()
    // The selected tab and the indicator position both come from pagerState.currentPage, so
    // swiping the pager moves the highlight too. The indicator is a fixed 16dp × 3dp bar, and the
    // empty divider lambda removes the default line under the row.
    PrimaryTabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier
            .padding(horizontal = 11.dp)
            .height(38.dp),
        //指示器
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(pagerState.currentPage),
                width = 16.dp,
                height = 3.dp
            )
        },
        //分隔线为空
        divider = {
        },
        tabs = {
            options.forEachIndexed { index, option ->
                val textColor =
                    if (index == pagerState.currentPage)
                        // Only the tab whose index equals the current page uses the primary color;
                        // all others use onPrimary.
                        MaterialTheme.colorScheme.primary
                    else
                        MaterialTheme.colorScheme.onPrimary
                // Tabs are plain Text with a ripple-free click. Because the padding comes after
                // the click modifier, the 5dp vertical padding is part of the tappable area.
                Text(
                    text = option,
                    modifier = Modifier
                        .clickableWithoutRipple(
                            onClick = {
                                coroutineScope.launch {
                                    pagerState.scrollToPage(index)
                                }
                            }
                        )
                        .padding(vertical = 5.dp),
                    color = textColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}

/**
 * TODO 无数据样式1
 * 用于无内容展示的空状态
 */
@Composable
fun ComNoDataViewOne(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_no_data,
    @StringRes textRes: Int = R.string.no_data
){
    // fillMaxSize is applied before the caller's modifier, so callers can add padding or a
    // background but cannot shrink the view below full size. The two equal-weight Spacers split
    // the leftover height, which centers the icon and text vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(Modifier.weight(1F))
        Image(
            painter = painterResource(iconRes),
            contentDescription = null
        )
        Text(
            text = stringResource(textRes),
            modifier = Modifier.padding(top = marginSpace12),
            color = fontFourColorLight,
            fontSize = fontSize15
        )
        Spacer(Modifier.weight(1F))
    }
}

/**
 * TODO 电池样式1
 */
@Composable
fun ComBatteryOne(
    @DrawableRes level: Int,
    isCharging: Boolean = false
){
    // level is a drawable resource chosen by the caller, not a numeric charge. The charging icon
    // is declared second, so it draws over the battery image at the top-start corner.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(level),
            contentDescription = null
        )
        if (isCharging){
            Image(
                painter = painterResource(R.drawable.ic_charging),
                contentDescription = null
            )
        }
    }
}

/**
 * TODO 拍照或从相册选择图片上传框
 */
@Composable
fun ComUploadPicView(
    label: String,
    text: String?,
    uploadFile: (Uri) -> Unit
) {
    // The camera result's URI goes straight to uploadFile; the callback's second value is ignored.
    val mCameraLauncher = rememberCameraLauncher { uri, _ ->
        uploadFile(uri)
    }
    // The picker returns a list, and only its first entry's URI is passed to uploadFile.
    val mPickMediasLauncher = rememberPickMediasLauncher { uri ->
        uploadFile(uri.first().uri)
    }
    val mActionSheetState = rememberActionSheetState()
    // The list is remembered, so the two labels are resolved at first composition and later
    // recompositions reuse them.
    val uploadSheetList = remember {
        listOf(
            ActionSheetItem(getStringById(R.string.camera)),
            ActionSheetItem(getStringById(R.string.album))
        )
    }
    // The whole row opens the action sheet. The current picture model is text, and a null text
    // shows the camera placeholder through ComDevicePicView's fallback.
    ComItemView2(
        modifier = Modifier.clickable(
            onClick = {
                mActionSheetState.show(
                    items = uploadSheetList,
                    title = getStringById(R.string.please_choose_upload_type),
                    onItemClick = { index ->
                        when (index) {
                            // These indexes follow the order of uploadSheetList: 0 is camera and 1
                            // is album. Reordering the list means changing these branches too.
                            0 -> mCameraLauncher(VisualMediaType.IMAGE)
                            1 -> mPickMediasLauncher(VisualMediaType.IMAGE, 1)
                        }
                    }
                )
            }
        ),
        label = label,
        model = text,
        endIcon = R.drawable.ic_arrow_right
    )
}

/**
 * 搜索输入框值 防抖处理
 * 防抖300毫秒更新
 */
@Composable
fun DebouncedSearchOne(
    searchValue: String,
    searchAction: (String) -> Unit
) {
    // 存储防抖后的搜索值
    var debouncedQuery by remember { mutableStateOf("") }

    // 用户输入时，延长时间再发起搜索
    LaunchedEffect(searchValue) {
        // The effect is keyed on searchValue, so each new value cancels the pending delay and
        // starts a new one. For example, typing "a" at 0ms, "ab" at 100ms and "abc" at 200ms
        // cancels the first two waits, and only "abc" reaches debouncedQuery at about 500ms.
        LogUtils.d("debouncedQuery = searchValue..........")
        delay(300) // 延迟 300ms
        debouncedQuery = searchValue
    }
    // 触发搜索（仅当防抖值变化时执行）
    LaunchedEffect(debouncedQuery) {
        // The effect is keyed on debouncedQuery, so it re-runs only when the settled value
        // changes. Typing "abc", erasing to "ab" and retyping "abc" within 300ms triggers no new
        // search. An empty value never calls searchAction, so clearing the box leaves any reset of
        // results to the caller.
        if (debouncedQuery.isNotEmpty()) {
            LogUtils.d("debouncedQuery = searchAction..........")
            searchAction(debouncedQuery)
        }
    }
}
