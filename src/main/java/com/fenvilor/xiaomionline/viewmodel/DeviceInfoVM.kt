/*
 * Drives the device detail page: on creation it loads the device by the shared bean's IMEI, and
 * rename, picture and scenario edits each run one repository request through reqTask. Results are
 * written back through sharedDeviceVM.updateBean, so the device shown comes from the shared state
 * exposed as sharedDeviceState. Local state holds only dialog flags, the name being edited and the
 * scenario list. Any successful edit marks the list as stale, and clearing the view model then
 * posts a refresh event.
 */
package com.fenvilor.xiaomionline.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.data.bean.getNameLabel
import com.fenvilor.xiaomionline.data.repository.DeviceRepoImpl
import com.fenvilor.xiaomionline.data.repository.UploadRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.AppUserUtil
import com.fenvilor.xiaomionline.utils.ComEventBus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import top.briretia.weui.core.utils.LogUtils

@HiltViewModel
class DeviceInfoVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    private val uploadRepoImpl: UploadRepoImpl,
    private val repoImpl: DeviceRepoImpl,
) : PageVM<DeviceInfoState>(DeviceInfoState()) {

    /**
     * Re-shares the shared view model's flow in this scope, starting on first collection with its
     * current value, so the page can read the device before collecting.
     */
    val sharedDeviceState: StateFlow<SharedDeviceState> = sharedDeviceVM.uiState.stateIn(
        viewModelScope, SharingStarted.Lazily, sharedDeviceVM.uiState.value
    )
    /**
     * Set only by successful edits and read once in onCleared.
     */
    private var needRefreshData = false

    init {
        onDeviceInfo()
    }

    override fun onCleared() {
        super.onCleared()
        //返回更新列表
        if (needRefreshData) postEventBus(ComEventBus.RefreshData("REFRESH_DEVICE_LIST"))
    }

    private fun onDeviceInfo() {
        // The response is cast to a DataResp holding a DeviceBean, and the loaded bean replaces
        // the shared one.
        reqTask({}, {
            sharedDeviceVM.updateBean((it as DataResp<*>).data as DeviceBean)
        }, taskFlows = *arrayOf(toFlow {
            repoImpl.getDeviceInfo(sharedDeviceVM.curBean.imei)
        }))
    }

    fun onUpdateDeviceName() {
        // Closing the dialog leaves newDeviceName in state, and successBlock still reads it from
        // there.
        updateModifyDeviceNameDlgVisible(false)
        reqTask(successBlock = {
            sharedDeviceVM.updateBean(sharedDeviceVM.curBean.copy(name = currentState.newDeviceName))
            showToast(R.string.modify_success)
            needRefreshData = true
        }, taskFlows = *arrayOf(toFlow {
            repoImpl.updateName(sharedDeviceVM.curBean.imei, currentState.newDeviceName)
        }))
    }

    fun onUpdateDevicePic(uri: Uri) {
        reqTask(successBlock = {
            // A successful upload without a URL carries no tag: nothing to show.
            val pic = it.reqTagObj as? String ?: return@reqTask showToast(R.string.req_fail)
            sharedDeviceVM.updateBean(sharedDeviceVM.curBean.copy(devicePic = pic))
            showToast(R.string.modify_success)
            needRefreshData = true
        }, taskFlows = *arrayOf(toFlow {
            // Two steps: upload the file, then save its URL on the device. If the upload fails or
            // returns an empty URL, the upload response is returned unchanged and updatePic is
            // skipped.
            val resp = uploadRepoImpl.uploadFile(uri)
            LogUtils.d("uploadFile resp = ${resp.data.url}")
            if (!resp.isSuccess() || resp.data.url.isEmpty()) {
                resp
            } else {
                val url = resp.data.url
                repoImpl.updatePic(sharedDeviceVM.curBean.imei, url).apply {
                    reqTagObj = url//传递url,用于后边方便操作
                }
            }
        }))
    }

    //region 修改设备名称
    fun updateModifyDeviceNameDlgVisible(modifyDeviceNameDlgVisible: Boolean) {
        if (modifyDeviceNameDlgVisible) {
            // Opening pre-fills the input with the device's current name label, while closing
            // keeps whatever was typed.
            updateNewDeviceName(sharedDeviceVM.curBean.getNameLabel())
        }
        setState { copy(modifyDeviceNameDlgVisible = modifyDeviceNameDlgVisible) }
    }

    fun updateNewDeviceName(newDeviceName: String) {
        setState { copy(newDeviceName = newDeviceName) }
    }

    //endregion

    //region 场景类型
    fun onGetListScenarioType() {
        // The dialog is shown only after the list arrives. The list is also cached, so later
        // DeviceInfoState instances start with it by default.
        reqTask(successBlock = {
            val scenarioTypeList = (it as DataResp<List<KeyValBean>>).data
            //更新静态变量
            AppUserUtil.setScenarioTypeList(scenarioTypeList)

            //更新界面对话框
            updateScenarioDlgVisible(true)
            setState { copy(scenarioTypeList = scenarioTypeList) }
        }, taskFlows = *arrayOf(toFlow {
            repoImpl.getListScenarioType()
        }))
    }

    fun onUpdateScenario(scenario: Int) {
        // The shared bean gets the new scenario only after the server accepts it.
        reqTask(successBlock = {
            sharedDeviceVM.updateBean(sharedDeviceVM.curBean.copy(scenario = scenario))
            showToast(R.string.modify_success)
            needRefreshData = true
        }, taskFlows = *arrayOf(toFlow {
            repoImpl.updateScenario(sharedDeviceVM.curBean.imei, scenario)
        }))
    }

    fun updateScenarioDlgVisible(scenarioDlgVisible: Boolean) {
        setState { copy(scenarioDlgVisible = scenarioDlgVisible) }
    }
    //endregion
}
