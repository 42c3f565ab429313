/*
 * Holds one remote-operation log entry that Gson fills from JSON keys and that can travel through
 * a Parcel. Gson writes the nullable private fields, while callers read the public getters, which
 * turn null into an empty string. writeToParcel and CREATOR must handle the same six values in the
 * same order.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 远程操作的实体类
 * @param _sendAccount String? 发送人的账号
 * @param _desc String? 操作的描述
 * @param createTime Long 创建时间
 * @param _cmdName String? 操作名称
 * @param _cmdStatusName String? 状态
 * @param _channelName String? 通道名称
 * @constructor
 */
data class ActionLogBean(
    @SerializedName("sendAccount")
    private val _sendAccount: String? = null,
    @SerializedName("desc")
    private val _desc: String? = null,
     var createTime: Long = 0L,
    @SerializedName("cmdName")
    private val _cmdName: String? = null,
    @SerializedName("cmdStatusName")
    private val _cmdStatusName: String? = null,

    @SerializedName("channelName")
    private val _channelName: String? = null,
):Parcelable {
    /**
     * The getter runs on each read, so a sendAccount missing from the JSON reads as an empty
     * string, never null; the four getters below work the same way.
     */
    val sendAccount: String
        get() = _sendAccount ?: ""
    val desc: String
        get() = _desc ?: ""
    val cmdName: String
        get() = _cmdName ?: ""
    val cmdStatusName: String
        get() = _cmdStatusName ?: ""
    val channelName: String
        get() = _channelName ?: ""

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the raw nullable fields, not the getters, so a null survives the round trip instead
     * of becoming an empty string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_sendAccount)
        dest.writeString(_desc)
        dest.writeLong(createTime)
        dest.writeString(_cmdName)
        dest.writeString(_cmdStatusName)
        dest.writeString(_channelName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLogBean> = object : Parcelable.Creator<ActionLogBean> {
            // Reads in write order and passes the values by position to the constructor;
            // reordering either side would silently swap the string fields.
            override fun createFromParcel(source: Parcel): ActionLogBean = ActionLogBean(
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<ActionLogBean?> = arrayOfNulls(size)
        }
    }
}
