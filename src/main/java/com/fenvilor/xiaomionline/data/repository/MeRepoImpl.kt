/*
 * Serves member, version and logout calls by forwarding each to apiService from BaseRepo, and adds
 * a callback-based file download built on the raw downloadFile call. That download first gets the
 * response body. It reuses an existing file whose length matches, optionally clears older sibling
 * files that share a name prefix, and then streams the body to disk while reporting percent
 * progress. Results arrive only through the callbacks, and all of them are invoked on an IO
 * dispatcher thread.
 */
package com.fenvilor.xiaomionline.data.repository

import com.fenvilor.xiaomionline.data.bean.BaseResp
import com.fenvilor.xiaomionline.data.bean.DataResp
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.bean.VersionBean
import com.fenvilor.xiaomionline.data.retrofit.MeService

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import top.briretia.weui.core.utils.LogUtils
import top.briretia.weui.core.utils.deleteFile

class MeRepoImpl @Inject constructor() : BaseRepo<MeService>(MeService::class.java),
    MeService {
    override suspend fun getVersionUpdate(channel: String, type: Int): DataResp<VersionBean?> =
        apiService.getVersionUpdate(channel, type)

    override suspend fun getMemberInfo(): DataResp<MemberBean> = apiService.getMemberInfo()

    override suspend fun updateMemberInfo(name: String?, portraitUrl: String?): BaseResp =

        apiService.updateMemberInfo(name, portraitUrl)

    override suspend fun logout(): BaseResp = apiService.logout()

    /**
     * Returns the raw body. The overload below uses it and owns the streaming and the saving to
     * disk.
     */
    override suspend fun downloadFile(fileUrl: String): ResponseBody =
        apiService.downloadFile(fileUrl)

    /**
     * Returns at once and runs the work in a new coroutine scope. Nothing keeps that scope or its
     * job, so the caller has no handle to cancel it. The empty default for deletePrefix skips the
     * cleanup step.
     */
    fun downloadFile(
        url: String,
        savePath: File,
        deletePrefix: String = "",
        onProgress: (Int) -> Unit,
        onSuccess: () -> Unit,
        onFailure: (message: String) -> Unit
    ) {
        CoroutineScope(Dispatchers.Default).launch(Dispatchers.IO) {
            try {
                // Inside this coroutine the one-argument call resolves to the suspend downloadFile
                // above. A request failure therefore jumps straight to the catch below before any
                // file is touched.
                val apkBody: ResponseBody = downloadFile(url)

                val apkSize = apkBody.contentLength()

                if (savePath.exists()) {
                    LogUtils.d("savePath.length = ${savePath.length()}, $apkSize")
                    // A file whose length equals contentLength counts as complete, so 100 and
                    // success are reported without reading the body. With an unknown size (-1)
                    // this never matches, so the old file is deleted and downloaded again.
                    if (savePath.length() == apkSize) {
                        onProgress.invoke(100)
                        onSuccess.invoke()
                        return@launch
                    } else {
                        savePath.delete()
                    }
                }

                // Removes every file in savePath's folder whose name starts with deletePrefix. Any
                // failure during this cleanup is ignored and the download continues.
                if (deletePrefix.isNotEmpty()) {
                    try {
                        //delete downloaded files
                        savePath.parentFile?.listFiles()?.forEach {
                            if (it.name.startsWith(deletePrefix)) {

                                LogUtils.d("downloadFile deleteFile ${it.name}")
                                it.deleteFile()
                            }
                        }
                    } catch (ex: Throwable) {
                    }
                }

                savePath.createNewFile()
                onProgress.invoke(0)

                val inputStream = apkBody.byteStream()
                val outputStream = FileOutputStream(savePath)

                // Copies in 16,384-byte chunks and keeps a Long running total, so files over 2 GiB
                // are still counted correctly.
                val buff = ByteArray(1024 * 16)
                var readBytes: Int
                var downloadBytes = 0L

                try {
                    // 循环读取流数据
                    while ((inputStream.read(buff).apply { readBytes = this }) != -1) {
                        // 写入文件
                        outputStream.write(buff, 0, readBytes)
                        // Reported once per chunk, so the same percentage can repeat. E.g. 1,638,400
                        // of 10,000,000 bytes gives 16. An unknown size (-1) reports none.
                        downloadBytes += readBytes
                        // 计算下载进度百分比
                        val progress = (downloadBytes.toFloat() * 100 / apkSize).toInt()
                        // 发送进度信息
                        if (apkSize > 0) onProgress.invoke(progress)
                    }
                } finally {
                    // 关闭流, also when a read or write fails
                    inputStream.close()
                    outputStream.close()
                }
                // 返回下载成功通知
                onSuccess.invoke()
            } catch (ex: Exception) {
                // Any Exception ends here, including one thrown by onProgress or onSuccess. The
                // message goes to onFailure and the partial or just-finished file is deleted, and
                // errors from that deletion are ignored.
                onFailure("错误: ${ex.message}")
                try {
                    if (savePath.exists()) {
                        savePath.delete()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
