/*
 * Retrofit endpoints for submitting member feedback, paging through past feedback and fetching
 * feedback types.
 */
package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import com.fenvilor.xiaomionline.data.bean.FeedbackBean
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * save sends feedbackType as a String form field. getList has no pageSize default, unlike
 * AlarmService.getAlarmList, so every caller must pass both pageIndex and pageSize, and the rows
 * come back in a DataRowsResp.
 */
interface FeedbackService {

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("member/feedback/save")
    suspend fun save(
        @Field("feedbackType") feedbackType: String,
        @Field("desc") desc: String,
        @Field("contact") contact: String
    ): BaseResp

    /**
     * 分页查询
     */
    @GET("member/feedback/list")
    suspend fun getList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): DataRowsResp<FeedbackBean>

    /**
     * 获取反馈类型
     */
    @GET("member/feedback/listType")
    suspend fun getListType(): DataResp<List<KeyValBean>>
}
