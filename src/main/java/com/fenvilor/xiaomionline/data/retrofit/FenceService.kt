/*
 * Retrofit endpoints for listing, creating, editing, deleting, enabling and disabling a device's
 * fences.
 */
package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.FenceBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * save and update send the whole FenceBean as the JSON or other request body produced by the
 * Retrofit converter. delete, enable and disable post only a Long id as a form field. Only getList
 * is keyed by imei; the other calls name a fence by its own id.
 */
interface FenceService {

    /**
     * 电子围栏列表
     */
    @GET("device/fence/list")
    suspend fun getList(@Query("imei") imei: String): DataResp<List<FenceBean>>

    /**
     * 新增电子围栏
     */
    @POST("device/fence/save")
    suspend fun save(@Body req: FenceBean): BaseResp

    /**
     * 编辑电子围栏
     */
    @POST("device/fence/update")
    suspend fun update(@Body req: FenceBean): BaseResp

    /**
     * 删除电子围栏
     */
    @FormUrlEncoded
    @POST("device/fence/delete")
    suspend fun delete(@Field("id") id: Long): BaseResp

    /**
     * 启用电子围栏
     */
    @FormUrlEncoded
    @POST("device/fence/enable")
    suspend fun enable(@Field("id") id: Long): BaseResp

    /**
     * 禁用电子围栏
     */
    @FormUrlEncoded
    @POST("device/fence/disable")
    suspend fun disable(@Field("id") id: Long): BaseResp
}
