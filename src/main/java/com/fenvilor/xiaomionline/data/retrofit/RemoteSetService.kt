package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.ActionLogBean
import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.CmdStateBean
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.DataRowsResp
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * desc: <p>
 *     "远程设置"接口Service
 */
interface RemoteSetService {

    /**
     * "远程设置"信息命令下发
     */
    @FormUrlEncoded
    @POST("device/cmd/send")
    suspend fun sendCmd(@Field("imei") imei: String,
                        @Field("code") code: String,
                        @Field("data") data: String,
                        @Field("channel") channel: Int = 1): BaseResp

    /**
     * 获取指令下发状态
     */
    @GET("device/cmd/state")
    suspend fun getCmdState(@Query("imei") imei: String): DataResp<CmdStateBean>

    /**
     * 参数设置命令发送记录
     */
    @GET("device/cmd/sendList")
    suspend fun getSendList(@Query("imei") imei: String,
                            @Query("pageIndex") pageIndex: Int,
                            @Query("pageSize") pageSize: Int = RetrofitManger.REQ_SIZE
    ): DataRowsResp<ActionLogBean?>

}
