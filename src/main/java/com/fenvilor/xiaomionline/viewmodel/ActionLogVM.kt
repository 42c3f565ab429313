/*
 * Loads a device's action log in pages, keyed by the IMEI of sharedDeviceVM.curBean. init fetches
 * page 1 and replaces the list. onGetSendListLoadMore then appends the next page. reqPageIndex and
 * total in the state decide which page comes next and when loading stops.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.ActionLogBean
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.repository.RemoteSetRepoImpl
import com.fenvilor.xiaomionline.data.repository.toFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ActionLogVM @Inject constructor(
    private val sharedDeviceVM: SharedDeviceVM,
    private val repoImpl: RemoteSetRepoImpl,
) : PageVM<ActionLogState>(ActionLogState()) {

    init {
        onGetSendList()
    }

    /** 获取操作日志列表 */
    fun onGetSendList() {
        // isRefreshing is raised before the request and lowered in completeBlock.
        setState { copy(isRefreshing = true) }
        // errorBlock is empty, so a failed refresh shows nothing here.
        reqTask(errorBlock = { _, _ -> },
            successBlock = {
                val resp = it as DataRowsResp<ActionLogBean>
                setState {
                    // A refresh resets reqPageIndex to 1, so the next load-more asks for page 2.
                    copy(dataList = resp.data.list, reqPageIndex = 1, total = resp.data.total)
                }
            },
            completeBlock = { setState { copy(isRefreshing = false) } },
            taskFlows = *arrayOf(
                toFlow { repoImpl.getSendList(sharedDeviceVM.curBean.imei
, 1) }
            ),

            )
    }

    /** 加载更多 */
    suspend fun onGetSendListLoadMore() {
        // Loading stops once the list is as long as total. For example, 20 rows with total 20 stop
        // here, and so does an empty list with total 0.
        if (currentState.dataList.size >= currentState.total) {
            showToast(R.string.no_more_data)
            return
        }
        val pageIndex = currentState.reqPageIndex + 1
        val resp = repoImpl.getSendList(
            sharedDeviceVM.curBean.imei
, pageIndex
        ) as DataRowsResp<ActionLogBean>
        // The new rows are appended to the current list, and reqPageIndex advances, for example
        // from 1 to 2.
        setState {
            val list = currentState.dataList.toMutableList()
            list.addAll(resp.data.list)
            copy(dataList = list, reqPageIndex = pageIndex, total = resp.data.total)
        }
    }
}
