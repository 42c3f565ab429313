package com.fenvilor.xiaomionline.data.bean

import com.google.gson.annotations.SerializedName

class DataResp<T>(@SerializedName("data") private val _data: T?) : BaseResp() {
    fun dataOrNull(): T? {
        return _data
    }

    /**
     * This throws if the response carried no data. Use dataOrNull() to test for null.
     */
    val data: T
        get() = _data!!
}
