/*
 * Holds the url returned after a file upload succeeds, parsed by Gson and passable as a
 * Parcelable. The getter returns an empty string when the url is absent.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 上传文件成功后的返回参数
 */
data class UploadFileBean(@SerializedName("url")
                          private val _url: String? = null) : Parcelable {
    val url: String
        get() = _url ?: ""

    override fun describeContents(): Int = 0

    /**
     * Writes the raw url so that createFromParcel restores a null url as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
            with(dest) { dest.writeString(_url) }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadFileBean> =
                object : Parcelable.Creator<UploadFileBean> {
                    override fun createFromParcel(parcel: Parcel): UploadFileBean =
                            UploadFileBean(parcel.readString())

                    override fun newArray(size: Int): Array<UploadFileBean?> = arrayOfNulls(size)
                }
    }
}
