/*
 * Builds the message-settings screen in Compose: a nav bar above a scrolling list that holds a
 * push-notification switch and five alarm rows, plus an introduction popup. The push switch, the
 * popup's visibility and the popup's selected tab are read from the view model's uiState. They
 * change only through the view model's methods, and the new values return on recomposition. Each
 * alarm row's switch and its three delivery-method buttons keep their own remembered state inside
 * the composition instead. Tapping a row's subtitle asks the view model to show the popup, and
 * both its close and confirm actions ask it to hide again.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ComPopNavBarOne
import com.fenvilor.xiaomionline.ui.widget.ComSelBtnOne
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.ui.widget.switch_.MeSwitch
import com.fenvilor.xiaomionline.viewmodel.MessageSettingVM
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.popup.WePopup
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgColorYellow2
import top.briretia.weui.core.ui.theme.btnCorner8
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize13
import top.briretia.weui.core.ui.theme.fontSize14
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.ui.theme.primaryColor

@Composable
fun MessageSettingPage(navCtrl: NavController, vm: MessageSettingVM = hiltViewModel()) {
    // MeNavBar is drawn at the top of content, outside the scrolling column, so it stays fixed
    // while the list scrolls.
    BasePage(navCtrl = navCtrl, viewModel = vm,
        modifier = Modifier.background(backgroundColorSecondary),
        content = {
            val uiState by vm.uiState.collectAsState()

            // 消息管理
            MeNavBar(navCtrl, stringResource(id = R.string.message_setting), Modifier.background(backgroundColorLight)
            )

            Column(
                modifier = Modifier.verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 10 dp spacers leave gaps where the page's secondary background shows between
                // the light-coloured blocks.
                Spacer(modifier = Modifier.height(10.dp))

                // 允许消息推送
                Row(
                    modifier = Modifier
                        .height(height = 64.dp)
                        .background(color = backgroundColorLight)
                        .padding(horizontal = 18.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f gives the label all remaining width, which pushes the switch to
                    // the end of the row.
                    Text(
                        text = stringResource(id = R.string.allow_notice),
                        modifier = Modifier.weight(weight = 1f),
                        color = fontColorLight,
                        fontSize = fontSize15
                    )

                    // The switch only mirrors uiState.allowNoticeChecked and forwards changes to
                    // the view model, so it flips visually only after the view model updates that
                    // field.
                    MeSwitch(
                        checked = uiState.allowNoticeChecked,
                        onCheckedChange = vm::onAllowNoticeChecked
                    )
                }
                Spacer(modifier = Modifier.height(height = 10.dp))

                // 报警推送方式
                Column(
                    modifier = Modifier
                        .background(color = backgroundColorLight)
                        .padding(horizontal = 18.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The array order sets the display order of the alarm rows.
                    val list = arrayOf(
                        R.string.alarm_over_speed,
                        R.string.alarm_dismantle,
                        R.string.alarm_out_fence,
                        R.string.alarm_vibrate,
                        R.string.alarm_platform_battery_low
                    )
                    // remember inside the loop is keyed by call position, so each of the five rows
                    // gets its own selected flag. Inserting or removing entries would shift those
                    // flags between rows. The flags live only in the composition and are not part
                    // of uiState.
                    list.forEachIndexed { index, titleRes ->
                        var selected by remember { mutableStateOf(false) }

                        // The trailing lambda fills onCheckedChange. It ignores the Boolean it
                        // receives and just flips selected. onClick opens the single shared
                        // introduction popup, which is the same for every row.
                        ItemViewOne(
                            title = stringResource(titleRes),
                            subtitle = stringResource(id = R.string.how_receive_sms_phone_alarm_to_know),
                            checked = selected,
                            onClick = { vm.updatePopupIntroduceVisible(popupIntroduceVisible = true) },
                        ) { selected = !selected }

                        // With five entries lastIndex is 4, so dividers follow items 0 to 3,
                        // giving four dividers and none under the last row.
                        if (index != list.lastIndex) {
                            // 分割线
                            WeDivider()
                        }
                    }
                }

                // The popup is placed after the list. It stays hidden until a subtitle tap sets
                // popupIntroduceVisible to true, and closing or confirming sets it back to false.
                Spacer(modifier = Modifier.height(45.dp))

                // 功能说明
                PopupFuncIntroduceOne(uiState.popupIntroduceVisible,
                    stringResource(id = R.string.function_introduce),
                    uiState.tabSelTag,
                    onChaneTab = vm::onChaneTabSelTag,
                    onConfirm = {
                        vm.updatePopupIntroduceVisible(popupIntroduceVisible = false)
                    },
                    onClose = {
                        vm.updatePopupIntroduceVisible(popupIntroduceVisible = false)
                    }
                )
            }
        }
    )
}

/**
 * Draws one alarm row: a title and a tappable subtitle with an icon on the left, a switch on the
 * right, and beneath them three equal-width delivery-method buttons. onCheckedChange defaults to
 * null and is passed unchanged to MeSwitch.
 */
@Composable
private fun ItemViewOne(
    title: String, subtitle: String,
    checked: Boolean,
    onClick: () -> Unit,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    return Column(
        modifier = Modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f plus 8 dp end padding lets the text column take the free width while
            // keeping it clear of the switch.
            Column(
                modifier = Modifier
                    .weight(weight = 1f)
                    .padding(end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    color = fontColorLight,
                    fontSize = fontSize15
                )

                // Padding is applied before clickable, so the 4 dp top gap is outside the touch
                // area. Only the subtitle text and icon respond by calling onClick.
                Row(modifier = Modifier
                    .padding(top = 4.dp)
                    .clickable { onClick() },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.padding(end = 4.dp),
                        text = subtitle, color = fontTertiaryColorLight,
                        fontSize = fontSize12)

                    // The icon is decorative, so contentDescription is null.
                    Image(painter = painterResource(id = R.drawable.ic_know_notice1), contentDescription = null)
                }
            }

            MeSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // spacedBy inserts 12 dp between the buttons, and their weight of 1f splits the remaining
        // width equally.
        Row(modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            val list = arrayOf(
                R.string.sms_alarm,
                R.string.voice_alarm,
                R.string.app_alarm
            )

            list.forEach {
                // As with the row switches, each button's flag is remembered by position. The
                // three buttons therefore toggle independently of each other and of the row's
                // switch, and selecting one does not clear the others.
                var selected by remember { mutableStateOf(false) }

                // Background colour and corner mark both follow selected. A tap switches between
                // yellow with a mark and gray without one.
                ComSelBtnOne(Modifier
                    .weight(1f)
                    .height(30.dp),
                    text = stringResource(it),
                    backgroundColor = if (selected) bgColorYellow2 else bgColorGray1,
                    textSize = fontSize13,
                    contentPadding = PaddingValues(0.dp),
                    cornerRadius = 4.dp,
                    showCornerMark = selected,
                    onClick = { selected = !selected })
            }
        }
    }
}

// popup1. 功能说明
@Composable
fun PopupFuncIntroduceOne(
    visible: Boolean,
    titleText: String,
    tabSelTag: Int,
    onChaneTab: (Int) -> Unit,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
) {
    // Shows a modal with two tabs. tabSelTag 0 highlights the SMS tab and 1 highlights the voice
    // tab. The image and text choose voice content only when the tag equals 1 and SMS content
    // otherwise, so a tag of 2 highlights neither tab but shows SMS content. A tab click only
    // reports its index through onChaneTab, and the highlight moves once the caller passes back
    // the new tabSelTag.
    WePopup(
        visible = visible,
        contentPadding = PaddingValues(start = 18.dp, top = 12.dp, end = 18.dp),
        animation = false,
        onClose = onClose
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top){
            // 导航栏
            ComPopNavBarOne(titleText) { onClose() }

            // tab选项

            Spacer(modifier = Modifier.height(16.dp))

            // The row is fixed at 30 dp and both tabs use fillMaxHeight, so each tab is exactly 30
            // dp tall and shares the width equally around the 12 dp spacer.
            Row(modifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxWidth()
                .height(30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The tab background is drawn with btnCorner8 rounding and uses primaryColor only
                // while tabSelTag is 0.
                MeText(
                    text = stringResource(R.string.sms_alarm),
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(color = if (tabSelTag == 0) primaryColor else bgColorGray1,
                            shape = RoundedCornerShape(btnCorner8))
                        .clickable { onChaneTab(0) },
                    color = fontColorLight, fontSize = fontSize13)

                Spacer(modifier = Modifier.width(12.dp))

                MeText(
                    text = stringResource(R.string.voice_alarm),
                    modifier = Modifier
                        .weight(weight = 1f)
                        .fillMaxHeight()
                        .background(color = if (tabSelTag == 1) primaryColor else bgColorGray1,
                            shape = RoundedCornerShape(btnCorner8))
                        .clickable { onChaneTab(1) },
                    color = fontColorLight, fontSize = fontSize13)
            }

            Spacer(modifier = Modifier.height(16.dp))

            // FillWidth scales the image to the popup's width and keeps its aspect ratio, so the
            // height follows the chosen image.
            Image(painter = painterResource(
                id = if (tabSelTag == 1) R.drawable.bg_voice_introduce1 else R.drawable.bg_sms_introduce1),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )

            Spacer(modifier = Modifier.height(15.dp))

            // The text uses the same tabSelTag == 1 test as the image, so the text and the picture
            // always describe the same alarm type.
            Text(text = stringResource(
                id = if (tabSelTag == 1) R.string.voice_alarm_desc1 else R.string.sms_alarm_desc1),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                color = fontColorLight,
                fontSize = fontSize14)

            Spacer(modifier = Modifier.height(16.dp))

            // The button only calls onConfirm. On this page that hides the popup, the same as
            // closing it.
            ColBtn(text = stringResource(R.string.get_service),
                Modifier.fillMaxWidth(),
                height = 36.dp,
                fontSize = fontSize14,
            ) { onConfirm() }

            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
