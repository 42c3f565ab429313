/*
 * Retrofit endpoints for the member's device list and for per-device operations keyed by imei:
 * binding, unbinding, info, renaming, usage scenario and picture. Reads use GET with query
 * parameters, and changes use form-url-encoded POSTs that return BaseResp.
 */
package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.KeyValBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Unlike bind, unbind also requires a verifyCode field. updatePic sends the picture as a plain
 * string form field, not as a multipart file. updateScenario sends the scenario as an Int, while
 * getListScenarioType returns a List<KeyValBean>.
 */
interface DeviceService {

    /**
     * 获取设备列表
     */
    @GET("device/list")
    suspend fun getDeviceList(): DataResp<List<DeviceBean>>

    /**
     * 设备绑定
     */
    @FormUrlEncoded
    @POST("device/bind")
    suspend fun bind(@Field("imei") imei: String): BaseResp

    /**
     * 设备解绑
     */
    @FormUrlEncoded
    @POST("device/unbind")
    suspend fun unbind(
        @Field("imei") imei: String,
        @Field("verifyCode") verifyCode: String
    ): BaseResp

    /**
     * 获取设备信息
     */
    @GET("device/info")
    suspend fun getDeviceInfo(
        @Query("imei") imei: String,
    ): DataResp<DeviceBean>

    /**
     * 修改设备名称
     */
    @FormUrlEncoded
    @POST("device/updateName")
    suspend fun updateName(
        @Field("imei") imei: String,
        @Field("name") name: String,
    ): BaseResp

    /**
     * 使用场景列表
     */
    @GET("device/listScenarioType")
    suspend fun getListScenarioType(): DataResp<List<KeyValBean>>

    /**
     * 更新使用场景
     */
    @FormUrlEncoded
    @POST("device/updateScenario")
    suspend fun updateScenario(
        @Field("imei") imei: String,
        @Field("scenario") scenario: Int,
    ): BaseResp

    /**
     * 更新设备头像
     */
    @FormUrlEncoded
    @POST("device/updatePic")
    suspend fun updatePic(
        @Field("imei") imei: String,
        @Field("devicePic") devicePic: String,
    ): BaseResp

}
