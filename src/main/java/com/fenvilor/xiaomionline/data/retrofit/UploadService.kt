package com.fenvilor.xiaomionline.data.retrofit

import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.UploadFileBean
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * desc: <p>
 *     "文件"接口Service
 */
interface UploadService {

    /**
     * 上传文件，返回上传完成的文件url
     */
    @Multipart
    @POST("member/uploadFile")
    suspend fun uploadFile(@Part file: MultipartBody.Part): DataResp<UploadFileBean>
}
