/*
 * Base response type. Code 0 means success, and the defaults are code -1 with a failure message.
 */
package com.fenvilor.xiaomionline.data.bean

import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.getStringById

open class BaseResp(

    var reqTagObj: Any? = null,
    val code: Int = -1,
    val msg: String = getStringById(R.string.req_fail)
) {

    fun withReqTagObj(tag: Any?): BaseResp {
        reqTagObj = tag
        return this
    }

    open fun isSuccess() = code == 0


}
