/*
 * Loads the fence list for the device currently held by SharedDeviceVM and reloads it when a
 * REFRESH_DATA_FENCE event arrives. It also switches single fences on or off. Each request goes
 * through reqTask, whose success block writes the result into FenceState.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.FenceBean
import com.fenvilor.xiaomionline.data.repository.FenceRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import com.fenvilor.xiaomionline.utils.ComEventBus
import com.fenvilor.xiaomionline.utils.EventBus
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import top.briretia.weui.core.utils.LogUtils
import javax.inject.Inject

@HiltViewModel
class FenceVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    private val repoImpl: FenceRepoImpl
) : PageVM<FenceState>(FenceState()) {

    init {
        onGetList()

        // 监听＇刷新数据＇的事件，收到后重新加载列表
        viewModelScope.launch {
            // Collects for as long as viewModelScope lives, and ignores every other event type or
            // tag.
            EventBus.events.collect { event ->
                when (event) {
                    is ComEventBus.RefreshData -> if (event.tag == "REFRESH_DATA_FENCE") {
                        LogUtils.d("EventBus.REFRESH_DATA_FENCE execute..........")
                        onGetList()
                    }
                    else -> {}
                }
            }
        }
    }

    fun onGetList() {
        // Set before the request and cleared in completeBlock.

        updateIsRefreshing(true)

        // The imei is read when the request is built, so the list belongs to the device that was
        // current at that moment.
        reqTask(taskFlows = *arrayOf(toFlow { repoImpl.getList(sharedDeviceVM.curBean.imei) }),
            showLoading = {},
            successBlock = {
                val resp = it as DataResp<List<FenceBean>>
                setState { copy(dataList = resp.data) }
            },
            completeBlock = { updateIsRefreshing(false) })

    }

    /**
     * index must be valid in the current list, and a fence without an id is sent as 0.
     */
    fun onChangeFenceSwitch(index: Int, enable: Boolean) {

        // The success block edits this snapshot, not the newer state. For example, enabling index
        // 2 sets status 1 at position 2, and disabling it writes 0.
        val dataList = currentState.dataList
        reqTask(taskFlows = *arrayOf(toFlow {
            if (enable) {
                repoImpl.enable(dataList[index].id ?: 0L)
            } else {
                repoImpl.disable(dataList[index].id ?: 0L)
            }
        }), successBlock = {


            val list = dataList.toMutableList()
            list[index] = list[index].copy(status = if (enable) 1 else 0)
            setState { copy(dataList = list) }

        })

    }

    // ---------------------------------------------- 私有方法
    private fun updateIsRefreshing(isRefreshing: Boolean) {
        setState {
            copy(isRefreshing = isRefreshing)
        }
    }

}
