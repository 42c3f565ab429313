/*
 * An abstract base view model that turns page requests into one-shot effects (loading dialog,
 * toast, task-response handling) through sendEffect, and runs groups of request flows. reqTask
 * merges or concatenates the given flows and checks each response as it arrives. Successes with
 * data go to successBlock, an expired token becomes an effect, and any other failure goes to
 * errorBlock. The shared taskIsDoing flag blocks a second loading request until the first one's
 * flow completes.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.RESP_CODE_TOKEN_EXPIRE
import com.fenvilor.xiaomionline.getStringById
import com.fenvilor.xiaomionline.utils.EventBus
import com.fenvilor.xiaomionline.utils.IEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import top.briretia.weui.core.utils.LogUtils

abstract class PageVM<S : UiState>(viewState: S) : BaseVM<S, ComEffect>(viewState) {

    /**
     * 是否显示 loading 对话框
     */
    fun updateLoading(isLoading: Boolean) {
        sendEffect { ComEffect.UpdateLoading(isLoading) }
    }

    /**
     *显示Toast
     */
    fun showToast(msg: String) {
        sendEffect { ComEffect.ShowToast(msg) }
    }

    /**
     *显示Toast
     */
    fun showToast(resId: Int) {
        sendEffect { ComEffect.ShowToast(getStringById(resId)) }
    }

    /**
     * 发送事件
     */
    fun postEventBus(event: IEventBus) {
        // Posting runs in a new IO scope rather than viewModelScope, so it is not cancelled when
        // the view model is cleared.
        CoroutineScope(Dispatchers.IO).launch { EventBus.post(event) }
    }

    // 是否正在请求下，防止重复触发请求
    private var taskIsDoing: Boolean = false

    /**
     * 请求任务流
     * @param showLoading 是否显示 loading，传 null 不显示
     * @param successBlock 请求成功回调
     * @param errorBlock 请求失败回调
     * @param completeBlock 请求结束回调
     * @param sync 是否同步按序请求，默认 false，当 sync 为 true 时，taskFlows 按序发起
     * @param taskFlows 可变请求任务
     */
    fun reqTask(
        showLoading: ((Boolean) -> Unit)? = { updateLoading(it) },
        successBlock: (BaseResp) -> Unit,
        errorBlock: (code: Int, msg: String) -> Unit = { code, msg ->
            LogUtils.e("code:$code, msg:$msg")
            sendEffect { ComEffect.HandleTakResp(code) }
            showToast(msg)
        },
        completeBlock: () -> Unit = {},
        sync: Boolean = false,
        vararg taskFlows: Flow<BaseResp>
    ) {

        showLoading?.let {

            // Only requests that show loading use this guard. With showLoading null, a request
            // runs even while another is in flight, and it never sets or clears the flag.
            if (taskIsDoing) {
                LogUtils.d("taskIsDoing......")
                return
            }

            taskIsDoing = true
        }

        showLoading?.invoke(true)

        viewModelScope.launch {

            // 使用 flow 合并请求
            val flow = if (sync) {
                // With flows A and B, B is collected only after A has completed. The default merge
                // collects both at once.
                taskFlows.asFlow()
                    // 这样 flattenConcat 就会总是等待第一个内部流完成，然后才发出第二个内部流，任务按序执行
                    .flattenConcat()
            } else {
                // 同时发起所有任务
                merge(*taskFlows)
            }

            // catch only sees exceptions from the upstream task flows, not ones thrown inside
            // collect such as in successBlock. Under merge, one failing flow cancels the others,
            // and errorBlock then gets code -1.
            flow
                .catch { e ->
                    errorBlock(-1, "${getStringById(R.string.req_fail)}:${e.message}")
                }.onCompletion {

                    // onCompletion runs after success, a caught failure or cancellation, so
                    // loading is always hidden and the guard, if this request set it, released.
                    completeBlock()

                    showLoading?.invoke(false)

                    if (showLoading != null) taskIsDoing = false

                }.collect { resp ->

                    if (resp.isSuccess()) {

                        // 增加二次判空
                        if (resp is DataResp<*>) {
                            // A successful DataResp or DataRowsResp whose dataOrNull is null goes
                            // to errorBlock with its own code, so successBlock never receives
                            // empty data.
                            if (resp.dataOrNull() == null) {
                                errorBlock(resp.code, "数据为空")
                                return@collect
                            }
                        } else if (resp is DataRowsResp<*>) {
                            if (resp.dataOrNull() == null) {
                                errorBlock(resp.code, "数据为空")
                                return@collect
                            }
                        }

                        successBlock(resp)

                    }  else if (resp.code == RESP_CODE_TOKEN_EXPIRE) {
                        // Token expiry skips errorBlock, so no toast is shown; only the
                        // HandleTakResp effect is sent.
                        sendEffect { ComEffect.HandleTakResp(resp.code) }
                    } else {
                        errorBlock(resp.code, resp.msg)
                    }

                }
        }

    }

}
