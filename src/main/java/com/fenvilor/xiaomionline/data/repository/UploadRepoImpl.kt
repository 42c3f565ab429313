/*
 * Turns a content Uri into a multipart upload and sends it through UploadService. The overload
 * that takes a part just forwards it to apiService. The Uri overload runs on the IO dispatcher and
 * starts two concurrent jobs: one reads the display name and MIME type, and the other writes the
 * bytes from ImageUtils.compressJpeg into a temp file. It waits for both, then builds a "file"
 * form part. If either job yields null, it returns an empty UploadFileBean without any network
 * call.
 */
package com.fenvilor.xiaomionline.data.repository

import android.net.Uri
import android.provider.OpenableColumns
import com.fenvilor.xiaomionline.MyApplication
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.UploadFileBean
import com.fenvilor.xiaomionline.data.retrofit.UploadService
import com.fenvilor.xiaomionline.utils.ImageUtils
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 文件上传
 */
class UploadRepoImpl @Inject constructor() :
    BaseRepo<UploadService>(UploadService::class.java), UploadService {

    /**
     * 上传文件
     */
    override suspend fun uploadFile(file: MultipartBody.Part): DataResp<UploadFileBean> {
        return apiService.uploadFile(file)
    }

    /**
     * 把文件转成上传流
     */
    suspend fun uploadFile(uri: Uri): DataResp<UploadFileBean> {
        return withContext(Dispatchers.IO) {
            // Both jobs are async children of this scope, so if one throws, the other is cancelled
            // and the error comes out of await.
            val named = async {
                MyApplication.application.contentResolver.query(
                    uri,
                    arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                    null,
                    null
                )?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // Only the first row is read. An empty cursor, or a null cursor from query,
                    // leaves the name null.
                    if (cursor.moveToFirst()) {
                        Pair(
                            cursor.getString(nameIndex),
                            MyApplication.application.contentResolver.getType(uri).orEmpty()
                        )
                    } else {
                        null
                    }
                }
            }
            val imgFile = async {
                // If openInputStream returns null, the file result is null too, which ends in the
                // same empty response as a missing name.
                MyApplication.application.contentResolver.openInputStream(uri)?.use { input ->
                    val file: File = File.createTempFile("uploadFile", null)
                    // The temp file is not deleted here, so the request body can still read it
                    // during the upload; it is deleted once the request is done.
                    file.deleteOnExit()
                    file.outputStream().use { output ->
                        val bytes = ImageUtils.compressJpeg(input)
                        output.write(bytes)
                    }
                    file
                }
            }
            // Both awaits happen before the try, so the finally below covers only the upload step.
            val nameAndFile = named.await() to imgFile.await()
            try {
                when {
                    // For example, a cursor with no rows lands here: no request is sent and the
                    // data is a default UploadFileBean.
                    nameAndFile.first == null || nameAndFile.second == null -> DataResp(_data = UploadFileBean())
                    else -> {
                        // The !! cannot throw here, because the branch above has already handled
                        // both null cases.
                        val (name, type) = nameAndFile.first!!
                        val file = nameAndFile.second!!
                        // An unknown type (empty) sends the part without a content type.
                        val requestBody: RequestBody = file.asRequestBody(type.toMediaTypeOrNull())
                        val filePart: MultipartBody.Part =
                            MultipartBody.Part.createFormData("file", name, requestBody)

                        uploadFile(filePart)
                    }
                }
            } finally {
                // This runs whether the upload returns or throws, and also when the empty-response
                // branch was taken with a file already written.
                nameAndFile.second?.delete()
            }
        }
    }
}
