package com.fenvilor.xiaomionline.data.bean

import com.google.gson.annotations.SerializedName

class DataRowsResp<T>(
    @SerializedName("data") private val _data: RowsBean<T>?
) : BaseResp() {
    fun dataOrNull(): RowsBean<T>? {
        return _data
    }

    /**
     * Throws if "data" was absent; check dataOrNull() when it may be missing.
     */
    val data: RowsBean<T>
        get() = _data!!
}
