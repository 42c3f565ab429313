/*
 * Holds a single lazily built Retrofit instance over an OkHttpClient that runs every call through
 * MyInterceptor, together with the base URL and constants shared by the services. The base URL
 * comes from the "api.base.url" system property when it is set, and URL_UPLOAD_FILE is built from
 * it.
 */
package com.fenvilor.xiaomionline.data.retrofit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * desc: <p>
 *     Retrofit封装单例
 */
object RetrofitManger {

    // 接口域名
    private val BASE_URL = System.getProperty("api.base.url") ?: "https://api.gps-app.example/api/"

    //文件上传接口url
    val URL_UPLOAD_FILE = BASE_URL + "member/uploadFile"

    //隐私政策、用户协议链接
    const val URL_PRIVACY_POLICY = "https://api.gps-app.example/doc/privacy-policy.html" //隐私政策
    const val URL_USER_AGREEMENT = "https://api.gps-app.example/doc/user-agreement.html" //用户协议

    /**
     * Used as the default pageSize by the paged list services.
     */
    const val REQ_SIZE = 10  //每次请求10条信息

    private val client: OkHttpClient = //供retrofit使用的okHttpClient
        OkHttpClient.Builder()
            .addInterceptor(MyInterceptor()) //添加日志等拦截器
            .build()

    val retrofit: Retrofit by lazy { //retrofit工具类
        Retrofit.Builder()
            .baseUrl(BASE_URL) //域名
            .client(client)
            .addConverterFactory(GsonConverterFactory.create()) //设置数据解析器
            .build()
    }
}
