/*
 * Pairs a total count with a Gson-mapped list; list never returns null.
 */
package com.fenvilor.xiaomionline.data.bean

import com.google.gson.annotations.SerializedName

data class RowsBean<T>(
    val total: Int = 0,
    @SerializedName("list")
    val _list: List<T>?
) {

    val list: List<T> get() = _list ?: emptyList()

}
