/*
 * A single app-wide event stream: callers suspend in post until current collectors take the event,
 * and the constants label PostData and RefreshData tags.
 */
package com.fenvilor.xiaomionline.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object EventBus {
    /**
     * With no replay or buffer, an event posted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<IEventBus>()
    val events = _events.asSharedFlow()
    suspend fun post(event: IEventBus) = _events.emit(event)

    const val POST_DATA_WX_LOGIN = "POST_DATA_WX_LOGIN" //微信登录
    const val POST_DATA_FENCE_SEARCH = "POST_DATA_FENCE_SEARCH" //围栏查询
    const val REFRESH_MSG_LIST = "REFRESH_MSG_LIST"
    const val REFRESH_DEVICE_LIST = "REFRESH_DEVICE_LIST"
    const val REFRESH_DATA_FENCE = "REFRESH_DATA_FENCE"
}
