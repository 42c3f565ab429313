/*
 * Retrofit GET for a device's location track between two Int times, returning a list of TrackBean.
 */
package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.TrackBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * locType defaults to null, which Retrofit omits from the query string.
 */
interface CarTrackService {
    /**
     * 获取轨迹列表
     */
    @GET("device/getLocation")
    suspend fun getTrack(
        @Query("imei") imei: String,
        @Query("startTime") startTime: Int,
        @Query("endTime") endTime: Int,
        @Query("locType") locType: String? = null,
    ): DataResp<List<TrackBean>>
}
