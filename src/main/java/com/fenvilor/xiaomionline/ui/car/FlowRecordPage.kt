/*
 * Shows a month's data usage: a summary line with two amounts, a calendar showing each day's usage
 * under its cell, and a renew button. FlowRecordPage reads the view model's UI state and passes
 * its dataList to ItemViewOne, which looks up a matching entry for each date the calendar draws.
 * Because the state is collected as Compose State, a new list from the view model recomposes the
 * calendar cells.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.FlowUsedBean
import com.fenvilor.xiaomionline.data.bean.usedStr
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.showGlobalToast
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.MeCalendar
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.ui.widget.rememberCalendarState
import com.fenvilor.xiaomionline.viewmodel.FlowRecordVM
import java.time.LocalDate
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize10
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.primaryColor

/**
 * 流量使用情况
 */
@Composable
fun FlowRecordPage(navCtrl: NavController, vm: FlowRecordVM = hiltViewModel()) {
    BasePage(navCtrl, vm) {
        // collectAsState turns the view model's flow into Compose State; reading state.value below
        // subscribes this content, so each emitted state rebuilds the calendar with the new list.
        val state = vm.uiState.collectAsState()

        MeNavBar(navCtrl, stringResource(R.string.flow_used_record))
        // Builds one styled string from resource text, with both amounts wrapped in the same link
        // annotation so they draw in the theme's primary colour while the rest uses fontColorLight
        // from the Text below.
        val text = buildAnnotatedString {
            append(stringResource(R.string.cur_month_total_used))
            val link = LinkAnnotation.Url(
                "",
                TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.primary)),
                linkInteractionListener = remember { LinkInteractionListener { } }
            )
            withLink(link) {
                append("60MB")
            }
            append(stringResource(R.string.remain_flow2))
            withLink(link) {
                append("260MB")
            }
        }
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .background(bgColorGray1)
                .padding(horizontal = 18.dp, vertical = 12.dp),
            color = fontColorLight,
            fontSize = fontSize12,
        )

        // The whole list goes to the calendar unfiltered; matching rows to days happens per cell
        // inside ItemViewOne.
        ItemViewOne(state.value.dataList)
        Spacer(modifier = Modifier.height(30.dp))
        // Tapping only shows a toast carrying the button's own label text.
        MeText(
            text = stringResource(R.string.goto_renew),
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxWidth()
                .height(36.dp)
                .background(color = primaryColor, shape = RoundedCornerShape(btnCorner8))
                .clickable { showGlobalToast(getStringById(R.string.goto_renew)) },
            color = fontColorLight,
            fontSize = fontSize14
        )
        Spacer(modifier = Modifier.height(40.dp))
        // 填充剩余空间
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(color = backgroundColorSecondary)
        )
    }
}


/**
 * Draws the calendar and fills the slot under each day cell with that day's usage text, or a dash
 * when the list has no entry for it.
 */
@Composable
private fun ItemViewOne(dataList: List<FlowUsedBean>) {
    val calendarState = rememberCalendarState()
    // 可自定义显示内容（使用已提供的样式）
    MeCalendar(
        Modifier.padding(horizontal = 18.dp),
        calendarState,
        false,
        cellBottomIcon = { date ->
        val dateItem = dataList.find {
            // Each cell scans the list with find, so the first bean whose date equals the cell's
            // date wins and any later duplicate is ignored. Example: a list with a single bean for
            // the 5th shows its usedStr under the 5th and "-" under every other day. Today's cell
            // uses the primary colour, all others onPrimary.
            it.date == date // 进行匹配
        }

        Text(
            text = if (dateItem == null) "-" else dateItem.usedStr,
            color = if (date == LocalDate.now()) MaterialTheme.colorScheme.primary
            else MaterialTheme.colorScheme.onPrimary,
            fontSize = fontSize10
        )
    })
}
