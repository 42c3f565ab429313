package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.StayBean
import com.fenvilor.xiaomionline.data.bean.TravelBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * desc: <p>
 *     "统计报表"里"行程统计"和"停留统计"接口Service
 */
interface StatisticalReportService {

    /**
     * 行程统计
     */
    @GET("device/getJourney")
    suspend fun getJourney(@Query("imei") imei: String,
                           @Query("startTime") startTime: Int,
                           @Query("endTime") endTime: Int,
                           @Query("pageIndex") pageIndex: Int,
                           @Query("pageSize") pageSize: Int = RetrofitManger.REQ_SIZE
    ): DataRowsResp<TravelBean?>

    /**
     * 停留统计
     */
    @GET("device/getStop")
    suspend fun getStop(@Query("imei") imei: String,
                        @Query("startTime") startTime: Int,
                        @Query("endTime") endTime: Int,
                        @Query("pageIndex") pageIndex: Int,
                        @Query("pageSize") pageSize: Int = RetrofitManger.REQ_SIZE
    ): DataRowsResp<StayBean?>

}
