/*
 * Renders the detail screen for a data card, laid out top to bottom as a header card, a two-tab
 * switch and a semicircular tick gauge. FlowCardPage collects the view model's uiState and passes
 * its bean to both sections, and passes tabSelTag to the gauge section. Tapping a tab calls
 * vm.onChaneTabSelTag, and the new state comes back through uiState to trigger a recomposition.
 * The tab index decides whether the gauge area shows data or SMS wording. FlowDashboard draws the
 * arc and ticks from a percentage and then hosts the caller's content on top of them.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.FlowCardBean
import com.fenvilor.xiaomionline.data.bean.activeTmStr
import com.fenvilor.xiaomionline.data.bean.statusStr
import com.fenvilor.xiaomionline.data.bean.validTmStr
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.showGlobalToast
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.MeImgBtn
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.FlowCardVM
import kotlin.math.cos
import kotlin.math.sin
import top.briretia.weui.core.ui.theme.backgroundColorLight4D
import top.briretia.weui.core.ui.theme.backgroundColorLight66
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgColorGray2
import top.briretia.weui.core.ui.theme.bgColorGray3
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontSixColorLight
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.ui.theme.bgCorner10
import top.briretia.weui.core.ui.theme.bgCorner6
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize18

/**
 * 流量卡详情页面
 */
@Composable
fun FlowCardPage(navCtrl: NavController, vm: FlowCardVM = hiltViewModel()) {
    BasePage(navCtrl, vm) {
        // collectAsState recomposes this block on every new uiState, and bean and tabSelTag are
        // read from the same snapshot, so the header and the gauge always show one consistent
        // state.
        val state by vm.uiState.collectAsState()
        val bean = state.bean

        //导航条
        MeNavBar(
            controller = navCtrl,
            title = stringResource(R.string.flow_card_detail),
            actionText = stringResource(R.string.order_record),
            onActionClick = {
                showGlobalToast(getStringById(R.string.order_record))
            },
            actionColor = fontColorLight
        )
        Spacer(modifier = Modifier.height(10.dp))
        // 流量卡与SIM卡
        ItemViewOne(bean)
        Spacer(modifier = Modifier.height(10.dp))
        //切换流量与短信
        Row(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxWidth()
                .height(41.dp)
                .background(bgColorGray1, RoundedCornerShape(bgCorner10)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tab 0 is the data tab. The selected tab is painted primaryColor, while the other
            // reuses the row's own bgColorGray1 so it blends into the track. A tap only reports
            // the index to the view model, and the highlight moves once tabSelTag comes back in
            // state.
            MeText(
                text = stringResource(R.string.flow_detail),
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(1f)
                    .height(33.dp)
                    .background(
                        if (state.tabSelTag == 0) primaryColor else bgColorGray1,
                        RoundedCornerShape(btnCorner8)
                    )
                    .clickable { vm.onChaneTabSelTag(0) },
                color = fontColorLight,
                fontSize = fontSize12
            )
            MeText(
                text = stringResource(R.string.sms_detail),
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(1f)
                    .height(33.dp)
                    .background(
                        if (state.tabSelTag == 1) primaryColor else bgColorGray1,
                        RoundedCornerShape(btnCorner8)
                    )
                    .clickable { vm.onChaneTabSelTag(1) },
                color = fontColorLight,
                fontSize = fontSize12,
            )
        }
        Spacer(modifier = Modifier.height(28.dp))
        // ItemViewTwo is a ColumnScope extension, so it can only be called inside a column scope
        // such as this BasePage content.
        ItemViewTwo(navCtrl, bean, state.tabSelTag)
        // weight(1f) gives this spacer whatever height is left after the fixed-height items, so
        // the bottom of the screen is filled with backgroundColorSecondary.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(backgroundColorSecondary)
        )
    }
}

/**
 * 流量卡与 SIM 卡卡片实现
 */
@Composable
private fun ItemViewOne(bean: FlowCardBean) {
    // The Box stacks its children in order, so the image is the backdrop and the Column is drawn
    // over it. The box takes the size of the larger of the two.
    Box(
        modifier = Modifier.padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        // FillWidth scales the image to the card width while keeping its aspect ratio, so the
        // image height follows the width.
        Image(
            painter = painterResource(R.drawable.bg_flow_card),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 17.dp)
        ) {
            Row {
                MeImgBtn(
                    iconRes = R.drawable.ic_sim_card,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(32.dp).clickable { },
                    cornerRadius = bgCorner6,
                    background = backgroundColorLight4D
                )
                Column {
                    Text(
                        text = "${stringResource(R.string.set_meal2)}${bean.name}",
                        color = fontSixColorLight,
                        fontSize = fontSize12
                    )
                    Text(
                        text = "SIM: ${bean.sim}",
                        color = fontSixColorLight,
                        fontSize = fontSize13,
                        fontWeight = FontWeight.W600
                    )
                }
            }
            Text(
                text = "ICCID: ${bean.iccid}",
                modifier = Modifier.padding(vertical = 28.dp),
                color = fontSixColorLight,
                fontSize = fontSize18,
                fontWeight = FontWeight.W600
            )
            // Inside this fixed 33dp box, the label sits at the default top-start corner, the time
            // at bottom-start and the status pill at bottom-end.
            Box(modifier = Modifier.fillMaxWidth().height(33.dp)) {
                Text(
                    text = stringResource(R.string.active_time),
                    color = fontSixColorLight,
                    fontSize = fontSize12
                )
                Text(
                    modifier = Modifier.align(Alignment.BottomStart),
                    text = bean.activeTmStr,
                    color = fontSixColorLight,
                    fontSize = fontSize13,
                    fontWeight = FontWeight.W500,
                )
                // The pill text is the card_status2 string followed directly by bean.statusStr,
                // with nothing added between them.
                MeText(
                    text =
                        stringResource(R.string.card_status2) +
                                bean.statusStr,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .height(25.dp)
                        .background(backgroundColorLight66, RoundedCornerShape(22.dp))
                        .padding(horizontal = 8.dp),
                    color = fontSixColorLight,
                    fontSize = fontSize12,
                )
            }
        }
    }
}

/**
 * Shows the validity line, then the gauge with its figures and two buttons. The ColumnScope
 * receiver is what lets FlowDashboard centre itself with align.
 */
@Composable
private fun ColumnScope.ItemViewTwo(
    navCtrl: NavController,
    bean: FlowCardBean,
    tabSelTag: Int
) {
    Row(
        modifier = Modifier.padding(horizontal = 28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        VerticalDivider(
            modifier = Modifier.height(13.dp),
            thickness = 4.dp,
            color = MaterialTheme.colorScheme.primary
        )
        Text(
            modifier = Modifier.padding(start = 6.dp),
            text = stringResource(R.string.set_meal_valid_date2) + bean.validTmStr,
            color = fontColorLight,
            fontSize = fontSize13
        )
    }
    Spacer(modifier = Modifier.height(40.dp))
    // A progress of 17 gives (17 * 30 / 100).toInt() = 5 lit ticks, and this value is the same on
    // both tabs.
    FlowDashboard(17f) {
        // Only tabSelTag == 1 selects SMS wording; 0 or any other value shows the data wording.
        val isSms = tabSelTag == 1
        // This Column is centred in the gauge box by contentAlignment. The 50dp bottom padding
        // lifts its text above the canvas centre, into the bowl of the arc.
        Column(
            modifier = Modifier.padding(bottom = 50.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(if (isSms) R.string.remain_sms else R.string.remain_flow),
                color = fontSecondaryColorLight,
                fontSize = fontSize13
            )
            // These amounts are literal strings picked by isSms and are not read from bean.
            Text(
                text = if (isSms) "90条" else "260MB",
                color = primaryColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.W600,
            )
        }
        // Aligned to the bottom centre and raised by 70dp, this row sits above the buttons. The
        // 155dp spacer pushes the two labels out toward the arc's ends.
        Row(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 70.dp)) {
            FlowLabelView(
                stringResource(if (isSms) R.string.used_sms else R.string.used_flow),
                if (isSms) "30条" else "100MB"
            )
            Spacer(modifier = Modifier.width(155.dp))
            FlowLabelView(
                stringResource(if (isSms) R.string.all_sms else R.string.all_flow),
                if (isSms) "120条" else "360MB"
            )
        }
        // The buttons sit at the bottom of the 240dp canvas box. Nothing is drawn there, because
        // the arc and every tick stay in the upper half.
        Row(modifier = Modifier.align(Alignment.BottomCenter).padding(horizontal = 18.dp)) {
            // Opens the "flow_record" route through RouteUtils.
            MeText(
                text = stringResource(R.string.used_record),
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .background(bgColorGray2, RoundedCornerShape(btnCorner8))
                    .clickable { RouteUtils.navTo(navCtrl, "flow_record") },
                color = fontColorLight, fontSize = fontSize13
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Renewal only shows a toast with the button's own label.
            MeText(
                text = stringResource(R.string.goto_renew),
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .background(primaryColor, RoundedCornerShape(btnCorner8))
                    .clickable { showGlobalToast(getStringById(R.string.goto_renew)) },
                color = fontColorLight,
                fontSize = fontSize13
            )
        }
    }
}

/**
 * Shows a caption above a bold value, centred horizontally.
 */
@Composable
private fun FlowLabelView(title: String, value: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = title, color = fontSecondaryColorLight, fontSize = fontSize13)
        Text(
            text = value,
            color = fontColorLight,
            fontSize = fontSize15,
            fontWeight = FontWeight.W600
        )
    }
}

/**
 * Treats progress as a percentage. It draws a grey half-circle arc and 30 radial ticks, and the
 * first tickCount ticks are repainted in the theme primary colour. Content is then drawn on top in
 * the same Box.
 */
@Composable
private fun ColumnScope.FlowDashboard(
    progress: Float,
    size: Dp = 240.dp,
    strokeWidth: Dp = 2.dp,
    content: @Composable (BoxScope.() -> Unit)? = null
) {
    // The value is clamped to 0–100, so a negative progress lights 0 ticks and 150 becomes 100,
    // which lights all 30.
    val progressSafe = progress.coerceIn(0f, 100f)
    // The colours are read here, outside the Canvas, because MaterialTheme.colorScheme is
    // composable and cannot be read inside the draw lambda.
    val bgColor = bgColorGray1
    val fgColor = MaterialTheme.colorScheme.primary
    Box(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(size)) {
            // Here size is the Dp parameter, which shadows DrawScope.size. The arc is inset 30dp
            // on each side, so with the 240dp default its diameter is 180dp and its radius is
            // 90dp.
            val diameter = size.minus(60.dp).toPx()

            // Starts at -180 degrees (9 o'clock) and sweeps 180 degrees clockwise over the top to
            // 3 o'clock.
            drawArc(
                color = bgColor,
                startAngle = -180f,
                sweepAngle = 180f,
                useCenter = false,
                topLeft = Offset(30.dp.toPx(), 30.dp.toPx()),
                size = Size(diameter, diameter),
                style = Stroke(width = strokeWidth.toPx())
            )

            val tickCount = (progressSafe * 30 / 100).toInt()
            // All 30 grey ticks are drawn on every pass, and lit ticks are drawn over them rather
            // than replacing them.
            for (i in 0 until 30) {
                // 30 ticks spread evenly over the upper half circle
                val angle = i * 6.206897f - 180f
                // Index 0 gives -180 degrees and index 29 lands at about 0 degrees (29 × 6.206897
                // ≈ 180), so the ticks run left to right over the top.
                val rad = Math.toRadians(angle.toDouble())

                val strokeW = 4.dp.toPx()
                val lineLen = 21.dp.toPx()
                val strokeHalf = strokeW / 2f

                val cosA = cos(rad).toFloat()
                val sinA = sin(rad).toFloat()

                // With 240dp, each tick runs from radius 99dp to 120dp. That puts the ticks just
                // outside the 90dp arc, with their outer ends at the canvas edge.
                val innerR = size.toPx() / 2f - lineLen
                val outerR = size.toPx() / 2f

                // Both ends are shifted up by strokeHalf (2dp), and sin is zero or negative for
                // these angles, so every tick stays in the upper half.
                val start = center.copy(
                    x = center.x + cosA * innerR,
                    y = center.y - strokeHalf + sinA * innerR
                )
                val end = center.copy(
                    x = center.x + cosA * outerR,
                    y = center.y - strokeHalf + sinA * outerR
                )

                drawLine(
                    color = bgColorGray3,
                    start = start,
                    end = end,
                    strokeWidth = strokeW
                )
                // Ticks with indices 0 to tickCount - 1 are lit, counting from the left end. Each
                // lit tick is drawn at exactly the grey tick's coordinates and fully covers it.
                if (tickCount > i) {
                    drawLine(
                        color = fgColor,
                        start = start,
                        end = end,
                        strokeWidth = 4.dp.toPx()
                    )
                }
            }
        }

        // The content is invoked after the Canvas, so it is drawn over the gauge. `this` is the
        // Box's BoxScope, which lets the caller's children use align.
        content?.invoke(this)
    }
}
