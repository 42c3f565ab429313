/*
 * Retrofit GET endpoints for a device's alarm history and the list of alarm types.
 */
package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * getAlarmList sends its times as Int query values and its types as one string. pageSize falls
 * back to RetrofitManger.REQ_SIZE, so callers usually page with pageIndex alone.
 */
interface AlarmService {
    /**
     * 获取告警列表
     */
    @GET("device/alarm/list")
    suspend fun getAlarmList(
        @Query("imei") imei: String,
        @Query("types") types: String,
        @Query("startTime") startTime: Int,
        @Query("endTime") endTime: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = RetrofitManger.REQ_SIZE
    ): DataRowsResp<AlarmBean>

    /**
     * 获取类型
     */
    @GET("device/alarm/listType")
    suspend fun getListType(): DataResp<List<KeyValBean>>
}
