/*
 * Builds the remote settings screen from the CmdStateBean in RemoteSettingVM's uiState. It shows
 * switch rows, tap-through rows and two alarm rows with numeric thresholds. Every user action ends
 * in vm.getDeviceCmdVM().sendCmd with a command name and a data string; the shown code only reads
 * cmdStateBean and never writes it. Popup visibility for location mode, over-speed and low battery
 * lives in the view model state, so openers call an update…Visible(true) and the close and confirm
 * paths set the flag back to false. The location-mode popup maps the stored workMode and
 * workModePeriod onto a two-column cascading picker, and the threshold popup keeps a local slider
 * value that is rounded to an Int on confirm.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.CmdStateBean
import com.fenvilor.xiaomionline.data.bean.getCmdDataSwitch
import com.fenvilor.xiaomionline.data.bean.dismantleAlarmSwitch
import com.fenvilor.xiaomionline.data.bean.lowBatteryAlarmSwitch
import com.fenvilor.xiaomionline.data.bean.overSpeedAlarmSwitch
import com.fenvilor.xiaomionline.data.bean.powerSwitch
import com.fenvilor.xiaomionline.data.bean.vibrateAlarmSwitch
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ColBtn
import com.fenvilor.xiaomionline.ui.widget.ComPopNavBarOne
import com.fenvilor.xiaomionline.ui.widget.MeText
import com.fenvilor.xiaomionline.ui.widget.picker.WePicker
import com.fenvilor.xiaomionline.ui.widget.switch_.MeSwitch
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.viewmodel.RemoteSettingVM
import kotlin.math.roundToInt
import top.briretia.weui.core.ui.components.dialog.DialogState
import top.briretia.weui.core.ui.components.dialog.rememberDialogState
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.components.popup.WePopup
import top.briretia.weui.core.ui.components.slider.MeSlider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontColorLight
import top.briretia.weui.core.ui.theme.fontSecondaryColorLight
import top.briretia.weui.core.ui.theme.fontTertiaryColorLight
import top.briretia.weui.core.ui.theme.fontSize12
import top.briretia.weui.core.ui.theme.fontSize15
import top.briretia.weui.core.ui.theme.fontSize16
import top.briretia.weui.core.utils.format
import top.briretia.weui.core.utils.LogUtils

/**
 * @Desc 远程设置页
 */
@Composable
fun RemoteSettingPage(
    navCtrl: NavController,
    vm: RemoteSettingVM = hiltViewModel(),
) {
    // The empty onEffect means no one-off effects from vm are handled on this page; all content
    // below is drawn inside BasePage on the secondary background.
    BasePage(navCtrl, vm, modifier = Modifier.background(backgroundColorSecondary), onEffect = { }) {
        // collectAsState subscribes to uiState, so each new state recomposes the page and every
        // row below rereads cmdStateBean; the three popup visibility flags come from this same
        // state.
        val state by vm.uiState.collectAsState()
        val cmdStateBean = state.cmdStateBean
        MeNavBar(
            navCtrl,
            stringResource(R.string.remote_setting),
            Modifier.background(backgroundColorLight),
            actionText = stringResource(R.string.action_log),
            onActionClick = {
                // 跳转指令记录页面
                RouteUtils.navTo(navCtrl, "action_log")
            },
        )
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            Column(
                modifier = Modifier
                    .background(backgroundColorLight)
                    .padding(horizontal = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // itemNameArr, switchArr and cmdNameArr are parallel arrays: index i pairs a
                // title/description id pair, the current switch value and the command name sent
                // when that switch is toggled, so adding a row means extending all three in the
                // same order.
                val itemNameArr = arrayOf(
                    arrayOf(R.string.remote_power_switch, R.string.remote_power_switch_desc),
                    arrayOf(R.string.alarm_dismantle, R.string.alarm_dismantle_desc),
                    arrayOf(R.string.alarm_vibrate, R.string.alarm_vibrate_desc),
                )
                val switchArr = arrayOf(
                    cmdStateBean.powerSwitch,
                    cmdStateBean.dismantleAlarmSwitch,
                    cmdStateBean.vibrateAlarmSwitch,
                )
                val cmdNameArr = arrayOf(
                    "CC_7",
                    "CC_35",
                    "CC_33"
                )
                itemNameArr.forEachIndexed { index, nameIds ->
                    // 遥控多个布尔开关
                    ItemViewOne(stringResource(nameIds[0]), stringResource(nameIds[1]), switchArr[index],
                        {
                            // The toggle sends the command name at the same index, with data built
                            // by getCmdDataSwitch from switchArr[index], the value read from
                            // cmdStateBean during this composition.
                            vm.getDeviceCmdVM().sendCmd(cmdNameArr[index], getCmdDataSwitch(switchArr[index]))
                        })
                    WeDivider()
                }
                // One remembered DialogState is handed to both the restart and immediate-location
                // dialogs, so both are shown through this same state object.
                val dialogState = rememberDialogState()
                // 定位模式、设备重启、立即定位
                val moduleNameArr = arrayOf(
                    arrayOf(
                        R.string.location_model,
                        R.string.location_model_desc,
                        R.string.normal_model,
                        {
                            // Opening goes through the view model rather than local state;
                            // PopupLocMode below reads the flag back from
                            // state.popupLocModeVisible.
                            vm.updatePopupLocModeVisible(true)
                        }
                    ),
                    arrayOf(
                        R.string.device_restart,
                        R.string.device_restart_desc,
                        R.string.goto_restart,
                        {
                            showDeviceRestartDlg(dialogState, vm)
                        }
                    ),
                    // 立即定位
                    arrayOf(
                        R.string.locate_immediate,
                        R.string.locate_immediate_desc,
                        R.string.goto_wake_up,
                        {
                            // 唤醒
                            showLocateImmediateDlg(dialogState, vm)
                        }
                    ))
                // Each entry holds three string ids and a click lambda typed as Any, and the casts
                // below rely on that exact order; an element of the wrong type makes the cast
                // throw ClassCastException during composition.
                moduleNameArr.forEachIndexed { i, entry ->
                    ItemViewTwo(
                        stringResource(entry[0] as Int),
                        stringResource(entry[1] as Int),
                        stringResource(entry[2] as Int),
                        entry[3] as () -> Unit
                    )
                    // Dividers go only between entries, so none is drawn after the last row.
                    if (i != moduleNameArr.lastIndex) {
                        WeDivider()
                    }
                }
                // PopupLocMode is composed on every pass and shown or hidden by the state flag;
                // its close callback clears that flag in the view model.
                PopupLocMode(state.popupLocModeVisible, cmdStateBean, vm) {
                    vm.updatePopupLocModeVisible(false)
                }
                // A full-width 10dp strip in the secondary background separates the switch block
                // from the alarm rows.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(backgroundColorSecondary)
                )
                // 超速报警
                val overSpeedAlarmSwitch = cmdStateBean.overSpeedAlarmSwitch
                // The threshold is turned into a string once and reused for the label, the
                // toggle's command data and the popup's starting value; a threshold of 60 shows
                // "60km/h", and toggling sends the getCmdDataSwitch text, a comma, then 60.
                val overSpeedThreshold = cmdStateBean.overspeedAlarmSpeedThreshold.toString()
                ItemViewThree(stringResource(R.string.alarm_over_speed),
                    stringResource(R.string.alarm_over_speed_desc),
                    overSpeedThreshold + "km/h",
                    overSpeedAlarmSwitch,
                    {
                        // Tapping the value text or the arrow only opens the over-speed popup; no
                        // command is sent until that popup confirms.
                        vm.updatePopupOverSpeedVisible(true)
                    },
                    {
                        // The toggle sends CC_32 with the switch data and the unchanged threshold,
                        // joined by a comma.
                        vm.getDeviceCmdVM().sendCmd(
                            "CC_32",
                            getCmdDataSwitch(overSpeedAlarmSwitch) + "," + overSpeedThreshold
                        )
                    })
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(backgroundColorSecondary)
                )
                // 平台电量低报警
                val lowBatteryAlarmSwitch = cmdStateBean.lowBatteryAlarmSwitch
                val lowBatteryThreshold = cmdStateBean.lowBatteryAlarmThreshold.toString()
                // This follows the same pattern as the over-speed row but with CC_37 and a percent
                // label, so a threshold of 20 is shown as "20%".
                ItemViewThree(stringResource(R.string.alarm_platform_battery_low),
                    stringResource(R.string.alarm_platform_battery_low_desc),
                    lowBatteryThreshold + "%",
                    lowBatteryAlarmSwitch,
                    {
                        vm.updatePopupBatteryLowVisible(true)
                    },
                    {
                        vm.getDeviceCmdVM().sendCmd(
                            "CC_37",
                            getCmdDataSwitch(lowBatteryAlarmSwitch) + "," + lowBatteryThreshold
                        )
                    })

                // Both threshold popups reuse ComPopupOverSpeed; this one spans 30 to 150 km/h
                // with 30 as the reset value, and the slider value is formatted with no decimals
                // plus "km/h".
                val popupOverSpeedVisible = state.popupOverSpeedVisible
                ComPopupOverSpeed(
                    popupOverSpeedVisible,
                    stringResource(R.string.alarm_over_speed),
                    stringResource(R.string.custom_over_speed_alarm_value), // 自定义超速报警值
                    overSpeedThreshold.toFloat(),
                    30f,
                    30f..150f,
                    { format(it, 0) + "km/h" },
                    { value ->
                        vm.updatePopupOverSpeedVisible(false)
                        // The popup flag is cleared first, then CC_32 goes out with the switch
                        // data, a comma and the rounded slider value; confirming 88 ends the data
                        // with ",88".
                        vm.getDeviceCmdVM().sendCmd(
                            "CC_32",
                            getCmdDataSwitch(!overSpeedAlarmSwitch) + "," + value
                        )
                    }) {
                    // The trailing lambda is the popup's onClose, handed to WePopup and the nav
                    // bar; it only hides the popup and sends nothing.
                    vm.updatePopupOverSpeedVisible(false)
                }

                val popupBatteryLowVisible = state.popupBatteryLowVisible
                // The low-battery popup spans 5 to 100 percent with 5 as the reset value;
                // confirming sends CC_37 in the same shape as the over-speed popup.
                ComPopupOverSpeed(
                    popupBatteryLowVisible,
                    stringResource(R.string.alarm_platform_battery_low),
                    stringResource(R.string.custom_battery_low_alarm_value), // 自定义电量低值
                    lowBatteryThreshold.toFloat(),
                    5f,
                    5f..100f,
                    { format(it, 0) + "%" },
                    { value ->
                        vm.updatePopupBatteryLowVisible(false)
                        vm.getDeviceCmdVM().sendCmd(
                            "CC_37",
                            getCmdDataSwitch(!lowBatteryAlarmSwitch) + "," + value
                        )
                    }) {
                    vm.updatePopupBatteryLowVisible(false)
                }
            }
            Spacer(Modifier.height(45.dp))
        }
    }
}

/**
 * 布尔开关项
 */
@Composable
private fun ItemViewOne(
    title: String,
    desc: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // The text column takes weight(1f), so it absorbs all remaining width and keeps the switch at
    // the row's end; long text wraps instead of pushing the switch off.
    Row(
        modifier = Modifier.padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                title,
                Modifier.fillMaxWidth(),
                color = fontColorLight,
                fontSize = fontSize15,
            )
            Text(
                desc, Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp), color = fontTertiaryColorLight, fontSize = fontSize12
            )
        }
        // onCheckedChange is forwarded as given; the one caller on this page always passes a
        // lambda.
        MeSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

/**
 * 带箭头的可点击选项
 */
@Composable
private fun ItemViewTwo(
    title: String,
    desc: String,
    value: String,
    onClick: () -> Unit = {},
) {
    // clickable is placed before padding, so the touch area includes the 16dp vertical padding and
    // the whole row, arrow included, triggers onClick.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                title,
                Modifier.fillMaxWidth(),
                color = fontColorLight,
                fontSize = fontSize15,
            )
            Text(
                desc, Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp), color = fontTertiaryColorLight, fontSize = fontSize12
            )
        }
        // The value text is whatever string the caller passes, sitting 8dp before the arrow.
        Text(
            value, Modifier.padding(end = 8.dp), color = fontTertiaryColorLight, fontSize = fontSize12
        )
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = null
        )
    }
}

/**
 * 带开关及可设置数值的报警项
 */
@Composable
private fun ItemViewThree(
    title: String,
    desc: String,
    value: String,
    checked: Boolean,
    onClick: () -> Unit,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row is fixed at 32dp, so the title and switch keep the same height whether or
        // not the detail row below is shown.
        Row(
            modifier = Modifier.height(32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                title,
                Modifier
                    .weight(1f),
                color = fontColorLight,
                fontSize = fontSize15,
            )
            MeSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
            )
        }
        // The description and value row appear only while checked is true; when the alarm is off,
        // the threshold popup cannot be opened from this row.
        if (checked) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier.height(32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    desc,
                    Modifier.weight(1f),
                    color = fontColorLight,
                    fontSize = fontSize15,
                )
                // Only the value text and the arrow carry onClick, not the whole row, so tapping
                // the description does nothing.
                Text(
                    value, Modifier
                        .padding(end = 8.dp)
                        .clickable(onClick = onClick), color = fontTertiaryColorLight,
                    fontSize = fontSize12
                )
                Image(painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = onClick))
            }
        }
    }
}

/**
 * Shows the location-mode popup. It contains a two-column picker of mode and interval seeded from
 * cmdStateBean, plus a confirm button. The button closes the popup and sends one of CC_20_1,
 * CC_20_2 or CC_20_3 with the chosen interval in seconds. Picker choices stay in local state until
 * that button is pressed.
 */
@Composable
private fun PopupLocMode(
    visible: Boolean,
    cmdStateBean: CmdStateBean,
    vm: RemoteSettingVM,
    onClose: () -> Unit
) {
    WePopup(
        visible = visible,
        onClose = onClose,
        contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // top nav bar
            ComPopNavBarOne(
                titleText = stringResource(R.string.select_loc_mode),
                onClose = onClose,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // title
            Row(
                modifier = Modifier.height(24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The two headers each take weight(1f), splitting the row into equal halves above
                // the picker's mode and interval columns.
                MeText(
                    text = stringResource(id = R.string.set_loc_mode),
                    modifier = Modifier
                        .weight(1f)
                        .height(36.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize15
                )
                MeText(
                    text = stringResource(id = R.string.set_time_interval),
                    modifier = Modifier
                        .weight(1f)
                        .height(36.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize15
                )
            }
            // period1Arr holds intervals in seconds for the first two modes, and period3Arr holds
            // seconds for the third mode, from 300 up to 604800. Each must keep the same length
            // and order as its label list in cList, because the picker index is used directly to
            // look up the seconds.
            val period1Arr = listOf(5, 10, 20, 30, 40, 50, 60)
            val period3Arr = listOf(
                5 * 60, 10 * 60, 30 * 60,
                1 * 3600, 3 * 3600, 6 * 3600, 12 * 3600,
                1 * 86400, 2 * 86400, 3 * 86400, 4 * 86400, 5 * 86400, 6 * 86400, 7 * 86400
            )
            // 选择器的 item 选项
            val cList = remember {
                // Each pair is a mode name and its interval labels; pair order fixes the column-0
                // indices 0, 1 and 2, which confirm maps to cmdNameArr and the period arrays.
                // Without a key, this list is built only once.
                arrayOf(
                    getStringById(R.string.normal_model) to period1Arr.map {
                        "${it}秒"
                    },
                    getStringById(R.string.power_save_model) to period1Arr.map {
                        "${it}秒"
                    },
                    getStringById(R.string.super_power_save_model) to listOf(
                        "5分钟", "10分钟", "30分钟",
                        "1小时", "3小时", "6小时", "12小时",
                        "1天", "2天", "3天", "4天", "5天", "6天", "7天"
                    )
                )
            }
            // Maps the device's workMode to picker column 0: 3 gives 1, 2 gives 2, and any other
            // value gives 0. Index 2 is also the only one that reads period3Arr below.
            val workModeIndex = when (cmdStateBean.workMode) {
                3 -> 1
                2 -> 2
                else -> 0
            }
            // The stored period is looked up in the array for that mode; workMode 2 with 3600
            // gives index 3, and workMode 3 with 20 gives index 2.
            val workModePeriodIndex = if (cmdStateBean.workMode == 2) {
                period3Arr.indexOf(cmdStateBean.workModePeriod)
            } else {
                period1Arr.indexOf(cmdStateBean.workModePeriod)
            }.let {
                // A period missing from the list makes indexOf return -1, which falls back to
                // index 0, the first interval.
                if (it < 0) {
                    0
                } else {
                    it
                }
            }
            val workModeArr = arrayOf(workModeIndex, workModePeriodIndex)
            // 选择器默认选择的 item 索引值
            val values = remember {
                // remember without a key keeps the array from the first composition, so later
                // cmdStateBean updates do not move this selection while the popup stays composed;
                // values is what the confirm button sends.
                mutableStateOf(workModeArr)
            }
            // 级联
            val cascadeValues = remember {
                // cascadeValues starts from the same array and is replaced on every picker change,
                // so it can differ from values until the picker's onConfirm runs.
                mutableStateOf(workModeArr)
            }
            // 选择器的 item 选项列表
            val options = remember {
                // derivedStateOf rereads cascadeValues, so column 1 switches from the seconds
                // labels to the minute, hour and day labels when column 0 moves to index 2.
                derivedStateOf {
                    arrayOf(
                        cList.map { it.first },
                        cList[cascadeValues.value.first()].second
                    )
                }
            }

            // onChange only updates cascadeValues, onConfirm stores the chosen indices in values,
            // and onDismiss hides the popup through the view model.
            WePicker(
                visible, options.value, values.value, isLoop = true, onDismiss = {
                    vm.updatePopupLocModeVisible(false)
                }, onChange = { index, item, values ->
                    // 级联
                    cascadeValues.value = values
                }, onConfirm = {
                    values.value = it
                }
            )

            Spacer(modifier = Modifier.height(10.dp))
            // 确定
            ColBtn(
                text = stringResource(id = R.string.confirm),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                height = 36.dp,
                onClick = {
                    onClose.invoke()
                    val cmdNameArr = arrayOf(
                        "CC_20_1",
                        "CC_20_2",
                        "CC_20_3"
                    )
                    val period = if (values.value[0] == 2) {
                        // Index 2 in column 0 reads seconds from period3Arr, and the other modes
                        // read from period1Arr. For example, values [2, 7] gives 86400 and sends
                        // "CC_20_3" with "86400", while [1, 3] gives 30 and sends "CC_20_2" with
                        // "30".
                        period3Arr.get(values.value[1])
                    } else {
                        period1Arr.get(values.value[1])
                    }
                    LogUtils.d("PopupLocMode values = ${values.value}")
                    vm.getDeviceCmdVM().sendCmd(
                        cmdNameArr[values.value[0]],
                        "$period"
                    )
                })

            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Opens the shared dialog that asks whether to restart the device. Only its onConfirm sends
 * anything: CC_26 with empty data.
 */
private fun showDeviceRestartDlg(dialogState: DialogState, viewModel: RemoteSettingVM) {
    dialogState.show(
        getStringById(R.string.device_restart),
        buildAnnotatedString {
            append(getStringById(R.string.whether_remote_restart_device))
        },
        getStringById(R.string.restart_immediate),
        onConfirm = {
            viewModel.getDeviceCmdVM().sendCmd(
                "CC_26",
                ""
            )
        },
    )
}

/**
 * Same shape as the restart dialog, but confirming sends CC_11 with empty data; it must be given
 * the DialogState created on the page.
 */
private fun showLocateImmediateDlg(dialogState: DialogState, viewModel: RemoteSettingVM) {
    dialogState.show(
        getStringById(R.string.locate_immediate),
        buildAnnotatedString {
            append(getStringById(R.string.whether_locate_immediate_des))
        },
        getStringById(R.string.wake_up_immediate),
        onConfirm = {
            viewModel.getDeviceCmdVM().sendCmd(
                "CC_11",
                ""
            )
        },
    )
}

/**
 * Threshold popup used by both alarm rows: a slider over range, a reset to defProgress, and a
 * confirm that rounds the value to an Int and hands it to onConfirm. The popup clears no flag
 * itself, so callers hide it inside their onConfirm and onClose.
 */
@Composable
private fun ComPopupOverSpeed(
    visible: Boolean,
    title: String,
    description: String,
    curProgress: Float,
    defProgress: Float,
    range: ClosedFloatingPointRange<Float> = 0f..100f,
    formatter: (Float) -> String,
    onConfirm: (Int) -> Unit,
    onClose: () -> Unit
) {
    WePopup(
        visible = visible,
        onClose = onClose,
        contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // remember without a key seeds the slider from curProgress once; later changes to
            // curProgress do not reset it while this composable stays in composition.
            val progress = remember { mutableFloatStateOf(curProgress) }
            ComPopNavBarOne(
                titleText = title,
                onClose = onClose,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // title
            Row(
                modifier = Modifier.height(24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = description,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize15
                )
                // Reset only moves the local slider value to defProgress; nothing is sent until
                // confirm.
                Text(
                    text = stringResource(id = R.string.reset),
                    modifier = Modifier.clickable(onClick = {
                        progress.floatValue = defProgress
                    }),
                    color = fontSecondaryColorLight,
                    fontSize = fontSize15
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {
                // The range ends are labelled truncated to Int, so 30f..150f shows 30 and 150.
                Text(
                    text = "${range.start.toInt()}",
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize16
                )
                // Each drag writes the new value into progress, which feeds the slider's value on
                // the next recomposition; the confirm button reads the same state.
                MeSlider(
                    value = progress.floatValue,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp),
                    height = 56.dp,
                    valueRange = range,
                    thumbSize = 20.dp,
                    bgColor = backgroundColorLight,
                    pattern = formatter,
                    onValueChange = {
                        progress.floatValue = it
                    })
                Text(
                    text = "${range.endInclusive.toInt()}",
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize16
                )
            }

            // Confirm passes progress through roundToInt, so 87.5 becomes 88 and 87.4 becomes 87
            // before onConfirm sees it.
            Spacer(modifier = Modifier.height(10.dp))
            // 确定
            ColBtn(
                text = stringResource(id = R.string.confirm),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                height = 36.dp,
                onClick = {
                    onConfirm(progress.floatValue.roundToInt())
                })

            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
