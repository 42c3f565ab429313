/*
 * Logs each request's URL and body and each response's body when LogUtils.open is set, and adds a
 * Bearer "Authorization" header built from the stored user's access token before the request goes
 * down the chain. RetrofitManger installs it in its OkHttpClient, so every service call made
 * through that Retrofit instance passes through here.
 */
package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.utils.AppUserUtil
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import retrofit2.Invocation
import retrofit2.http.Streaming
import top.briretia.weui.core.utils.LogUtils

/**
 * desc:  <p>
 *      自定义Http拦截器，用于日志输出和对每个接口统一添加"Authorization"请求头
 */
class MyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request() //请求

        //调试日志打开时打印接口请求参数
        if (LogUtils.open) {
            var logStr = "req: ${request.url}\n"
            //文件上传接口不打印请求体
            if (request.url.toString() != RetrofitManger.URL_UPLOAD_FILE) {
                // The body is written into a separate Buffer and read as UTF-8 only for the log,
                // and requests to URL_UPLOAD_FILE are skipped so uploaded file bytes never reach
                // the log.
                request.body?.let {
                    val buffer = Buffer()
                    it.writeTo(buffer)
                    val reqStr = buffer.readUtf8()
                    if (reqStr.isNotEmpty()) {
                        logStr += reqStr
                    }
                }
            }
            LogUtils.d(logStr)
        }

        val newBuilder = request.newBuilder()
        // The header is added only when an access token exists; without one the request is sent
        // unchanged.
        AppUserUtil.getUserInfo().accessToken?.let {
            //添加"Authorization"请求头
            newBuilder.addHeader("Authorization", "Bearer $it")
        }
        val response = chain.proceed(newBuilder.build()) //请求响应

        //调试日志打开时打印接口请求响应内容
        if (LogUtils.open) {
            //文件下载仅仅打印url，响应内容暂不处理
            request.tag(Invocation::class.java)?.method()?.annotations?.forEach {
                // Calls whose Retrofit method carries @Streaming return here before the peek
                // below, since peekBody with Long.MAX_VALUE would buffer the whole download in
                // memory.
                if (it.annotationClass == Streaming::class) {
                    LogUtils.d("resp: ${request.url} chunked transfer......")
                    return response
                }
            }

            //接收响应时，获取响应体内容
            val respBody = response.peekBody(Long.MAX_VALUE)
            LogUtils.d("resp: ${request.url}\n${respBody.string()}")
        }

        return response
    }
}
