/*
 * Describes an app version sent by the server: version number, url, summary, force-update flag and
 * minimum supported version. Gson fills the fields, and the object travels as a Parcelable whose
 * write order must match the read order field by field. The nullable url and summary become empty
 * strings through their getters.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VersionBean(var version: Int = 0,
                       @SerializedName("url")
                       private val _url: String? = null,
                       @SerializedName("summary")
                       private val _summary: String? = null,
                       private val forceUpdate: Int = 0,
                       // 最小支持的版本号
                       var minVersion: Int = 0
) : Parcelable {

    val url: String
        get() = _url ?: ""
    val summary: String
        get() = _summary ?: ""

    /**
     * Only the value 1 means a forced update. The default 0, or any other number, means the update
     * is optional.
     */
    fun isForce() = forceUpdate == 1

    override fun describeContents(): Int = 0

    /**
     * The Int, String, String, Int, Int order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            dest.writeInt(version)
            dest.writeString(_url)
            dest.writeString(_summary)
            dest.writeInt(forceUpdate)
            dest.writeInt(minVersion)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VersionBean> = object : Parcelable.Creator<VersionBean> {
            override fun createFromParcel(parcel: Parcel): VersionBean =
                    with(parcel) {
                        VersionBean(readInt(),
                                readString(),
                                readString(),
                                readInt(),
                                readInt())
                    }

            override fun newArray(size: Int): Array<VersionBean?> = arrayOfNulls(size)
        }
    }
}
