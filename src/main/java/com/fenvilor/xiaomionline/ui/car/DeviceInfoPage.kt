/*
 * Shows a vehicle's detail screen from two flows of the injected view model: the shared device
 * state supplies the displayed bean, and the page UI state drives the dialogs' visibility, the
 * draft device name and the scenario option list. Tapping a row either opens a dialog, copies a
 * value to the clipboard and shows a toast, or asks the view model to load scenario types. Every
 * edit goes back through view model calls, and the rename dialog drops any input longer than 30
 * characters. ScenarioTypeDlg holds the only local state, a selected key seeded from the current
 * scenario, and reports it as an Int when confirmed.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.ui.BasePage
import com.fenvilor.xiaomionline.ui.MeNavBar
import com.fenvilor.xiaomionline.ui.widget.ComInputDlg1
import com.fenvilor.xiaomionline.ui.widget.ComItemView1
import com.fenvilor.xiaomionline.ui.widget.ComItemView2
import com.fenvilor.xiaomionline.ui.widget.ComUploadPicView
import com.fenvilor.xiaomionline.viewmodel.DeviceInfoVM
import top.briretia.weui.core.ui.components.dialog.WeDialog
import top.briretia.weui.core.ui.components.divider.WeDivider
import top.briretia.weui.core.ui.theme.backgroundColorLight
import top.briretia.weui.core.ui.theme.backgroundColorSecondary
import top.briretia.weui.core.ui.theme.fontSixColorLight
import top.briretia.weui.core.ui.theme.fontSize18
import top.briretia.weui.core.ui.theme.primaryColor
import top.briretia.weui.core.ui.theme.primaryColor4D
import top.briretia.weui.core.utils.format
import top.briretia.weui.core.utils.setClipboardData

/**车辆详情*/
@Composable
fun DeviceInfoPage(navCtrl: NavController, vm: DeviceInfoVM = hiltViewModel()) {
    // Effects passed to BasePage are ignored on this page; only the content lambda below does any
    // work.
    BasePage(navCtrl, vm, Modifier.background(backgroundColorSecondary), onEffect = { }) {
        // The UI state stays a State object and is read through state.value at each use, while the
        // bean is unwrapped once here.
        val state = vm.uiState.collectAsState()
        // Any change to the shared device state recomposes this whole block, so every row always
        // shows the current bean.
        val bean = vm.sharedDeviceState.collectAsState().value.bean
        MeNavBar(navCtrl, stringResource(R.string.device_detail), Modifier.background(backgroundColorLight))
        // The outer padding comes before the background, so a 10dp strip of the secondary colour
        // shows above and below the light card; the inner padding then insets the content inside
        // it.
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth()
                .background(backgroundColorLight)
                .padding(start = 18.dp, top = 20.dp, end = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Section header marker: a bar 3dp wide and 15dp tall in the theme primary colour.
                VerticalDivider(
                    modifier = Modifier
                        .height(15.dp),
                    thickness = 3.dp,
                    color = MaterialTheme.colorScheme.primary
                )
                // The theme's onPrimary colour is used as the header text colour here.
                Text(
                    text = stringResource(R.string.location_terminal),
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = fontSize18
                )
            }

            // 重命名设备
            ComInputDlg1(
                visible = state.value.modifyDeviceNameDlgVisible,
                title = stringResource(R.string.modify_device_name),
                placeValue = stringResource(R.string.please_input_device_name),
                value = state.value.newDeviceName,
                onValueChange = { if (it.length <= 30) vm.updateNewDeviceName(it) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                onOk = { vm.onUpdateDeviceName() },
                onCancel = { vm.updateModifyDeviceNameDlgVisible(false) },
            ) { vm.updateModifyDeviceNameDlgVisible(false) }

            // 设备名称
            ComItemView1(
                modifier = Modifier.clickable { vm.updateModifyDeviceNameDlgVisible(true) },
                label = stringResource(R.string.device_name),
                text = bean.getNameLabel(),
                iconRes = R.drawable.ic_device_edit,
                iconColor = fontSixColorLight
            )

            // The row below is built with positional label and text arguments, and its text has
            // the copy hint appended after the raw IMEI.
            WeDivider()
            //设备编号
            val context = LocalContext.current
            ComItemView1(
                modifier = Modifier.clickable {
                    // Only the bare IMEI goes to the clipboard, not the displayed text with the
                    // hint.
                    context.setClipboardData(bean.imei)
                    // The click lambda is not composable, so the strings come from getStringById
                    // rather than stringResource and are joined into one toast message.
                    vm.showToast(getStringById(R.string.already_copy) + getStringById(R.string.device_number2))
                },
                getStringById(R.string.device_number2),
                bean.imei + getStringById(R.string.copy2),
            )
            WeDivider()

            //设备型号
            ComItemView1(label = stringResource(R.string.device_model), text = bean.model)

            WeDivider()

            //iccid
            ComItemView1(
                modifier = Modifier.clickable {
                    // Works like the IMEI row: the bare ICCID is copied and the label is the
                    // literal "ICCID".
                    context.setClipboardData(bean.iccid)
                    vm.showToast(getStringById(R.string.already_copy) + "ICCID")
                }, label = "ICCID", text = bean.iccid + getStringById(R.string.copy2)
            )
            // Next row: total mileage formatted by format() with a "km" suffix added.
            WeDivider()

            //总里程
            ComItemView1(
                label = stringResource(R.string.total_mileage),
                text = bean.totalMileage.format() + "km"
            )

            // The scenario Int is turned into a String so it can be compared with the keys of the
            // KeyValBean entries. The dialog is placed here but draws only while
            // scenarioDlgVisible is true.
            WeDivider()

            //使用场景
            val scenarioTypeTag = bean.scenario.toString()
            //选择使用场景
            ScenarioTypeDlg(
                visible = state.value.scenarioDlgVisible,
                initTypeTag = scenarioTypeTag,
                typeList = state.value.scenarioTypeList,
                onOk = { vm.onUpdateScenario(it) },
                onDismiss = { vm.updateScenarioDlgVisible(false) },
            )

            // Tapping this row calls onGetListScenarioType instead of opening the dialog directly.
            // The row's model is the value of the entry whose key matches: scenario 3 gives tag
            // "3", which picks the entry keyed "3". If the list is empty or nothing matches, the
            // model is null.
            ComItemView2(
                modifier = Modifier.clickable { vm.onGetListScenarioType() },
                label = stringResource(R.string.use_scene),
                model = state.value.scenarioTypeList.firstOrNull { item -> item.key == scenarioTypeTag }?.value,//解析标签
                placeholder = R.drawable.ic_home_car
            )

            // Last divider. The icon row hands vm::onUpdateDevicePic over as its upload callback.
            WeDivider()

            //设备图标
            ComUploadPicView(stringResource(R.string.device_icon), bean.devicePic, vm::onUpdateDevicePic)
        }
    }
}

/**修改使用场景dlg*/
@Composable
fun ScenarioTypeDlg(
    visible: Boolean,
    initTypeTag: String,
    typeList: List<KeyValBean>,
    onOk: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    // The early return removes the remembered selection from composition, so each time the dialog
    // opens again it starts from initTypeTag.
    if (!visible) return

    // remember has no key, so if initTypeTag changes while the dialog stays open, the user's
    // current pick is kept.
    val selTypeTag = remember { mutableStateOf(initTypeTag) }
    // Confirming hides the dialog first, then passes the selected key parsed with toInt, which
    // needs keys that are integer strings. Dismiss and cancel only hide it, and the pick is lost.
    WeDialog(
        title = stringResource(R.string.please_choice_scenario),
        textArea = {
            Spacer(Modifier.height(16.dp))
            FlowRow(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 5
            ) {
                // Loops by index over the list. FlowRow wraps at five per row, so seven types take
                // two rows of five and two.
                repeat(typeList.size) {
                    val bean = typeList[it]
                    // Each entry's value is loaded as the image model, drawn 48dp square and
                    // stretched with FillBounds.
                    AsyncImage(
                        model = bean.value,
                        contentDescription = null,
                        modifier = Modifier
                            .then(
                                if (selTypeTag.value == bean.key) {
                                    // An item is marked when its key equals the current selection;
                                    // tapping an item sets the selection to its key, which moves
                                    // the shadow and circular border to it.
                                    Modifier
                                        .shadow(
                                            elevation = 10.dp, ambientColor = primaryColor4D,
                                            spotColor = primaryColor4D
                                        )
                                        .border(width = 1.dp, color = primaryColor, shape = CircleShape)
                                } else {
                                    // Unselected items get a no-op Modifier, so the size and click
                                    // modifiers after it still apply.
                                    Modifier
                                }
                            )
                            .size(48.dp)
                            .clickable { selTypeTag.value = bean.key },
                        contentScale = ContentScale.FillBounds,

                        )
                }

            }
        },
        onPositive = {
            onDismiss()
            onOk(selTypeTag.value.toInt())
        },
        onDismiss = onDismiss,
        onCancel = onDismiss
    )
}
