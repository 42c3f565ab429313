/*
 * Sends commands to the current device and fetches its command state, keyed by the device's imei.
 * Both requests run through the host PageVM's reqTask. Each resulting CmdStateBean goes to the
 * host only when it implements IDeviceCmdVMParent. The state is loaded once on creation, and each
 * sendCmd queries it again after the send.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.CmdStateBean
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.repository.RemoteSetRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import kotlinx.coroutines.delay

class DeviceCmdVM(
    private val pageVM: PageVM<out UiState>,
    private val curDeviceBean: DeviceBean,
    private val repoImpl: RemoteSetRepoImpl
) {

    init {
        getCmdState()
    }

    fun getCmdState() {
        pageVM.reqTask(null, taskFlows = *arrayOf(toFlow {
            repoImpl.getCmdState(curDeviceBean.imei)
        }), successBlock = {
            val data = (it as DataResp<CmdStateBean>).data
            if(pageVM is IDeviceCmdVMParent) {
                pageVM.updateCmdStateBean(data)
            }
        })
    }

    /**
     * code and data are passed to the repository unchanged, together with the device's imei.
     */
    fun sendCmd(code: String, data: String) {
        pageVM.reqTask(taskFlows = *arrayOf(toFlow {
            val imei = curDeviceBean.imei
            repoImpl.sendCmd(imei, code, data)
            // The toast appears once sendCmd returns, before the three-second wait, so the user
            // sees it while the state query is still pending.
            pageVM.showToast(R.string.wait_device_resp_later_check)
            // give the device time to respond before querying the command state
            delay(3000)
            // The returned value is this state query's response, not sendCmd's, so successBlock
            // receives the refreshed state.
            repoImpl.getCmdState(imei)
        }), successBlock = {
            val data = (it as DataResp<CmdStateBean>).data
            if(pageVM is IDeviceCmdVMParent) {
                pageVM.updateCmdStateBean(data)
            }
        })
    }
}
