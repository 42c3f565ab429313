package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.bean.VersionBean
import com.fenvilor.xiaomionline.utils.getAppChannel
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * desc: <p>
 *     "我的"接口Service
 */
interface MeService {

    /**
     * 获取用户详细信息
     */
    @GET("member/info")
    suspend fun getMemberInfo(): DataResp<MemberBean>

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("member/update")
    suspend fun updateMemberInfo(@Field("name") name: String?,
                                 @Field("portraitUrl") portraitUrl: String?): BaseResp


    /**
     * 退出登录
     */
    @POST("member/logout")
    suspend fun logout(): BaseResp

    /**
     * 版本检查更新
     */
    @GET("member/appVersion")
    suspend fun getVersionUpdate(@Query("channel") channel: String = getAppChannel(),
                                 @Query("type") type: Int = 0): DataResp<VersionBean?>

    /**
     * 下载文件（以流的方式接收响应）
     */
    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody
}
