/*
 * Holds one alarm record that Gson decodes from JSON and that Android components pass between them
 * as a Parcelable. The three text fields that may be absent, imei, alarmContent and alarmAddress,
 * keep their JSON names on nullable backing fields. Non-null getters expose them and return ""
 * when a value is missing. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order, because a parcel holds no field names.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AlarmBean(
    @SerializedName("imei")
    private var _imei: String? = null,
    var alarmType: Int = 0,
    var alarmTime: Long = 0,
    @SerializedName("alarmContent")
    private var _alarmContent: String? = null,
    var locationType: Int = 0,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    @SerializedName("alarmAddress")
    private var _alarmAddress: String? = null,
    var handleStatus: Int = 0,
    var handleRemark: String = "",
    var handleTime: Long = 0,
    var alarmTypeName: String = ""
) : Parcelable {
    val imei: String
        get() = _imei ?: ""

    val alarmContent: String
        get() = _alarmContent ?: ""

    val alarmAddress: String
        get() = _alarmAddress ?: ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The raw nullable backing fields are written, so a null survives the round trip
            // instead of becoming "" through the getters.
            writeString(_imei)
            writeInt(this@AlarmBean.alarmType)
            writeLong(alarmTime)
            writeString(_alarmContent)
            writeInt(locationType)
            writeDouble(lat)
            writeDouble(lon)
            writeString(_alarmAddress)
            writeInt(handleStatus)
            writeString(handleRemark)
            writeLong(handleTime)
            writeString(alarmTypeName)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AlarmBean> {
        /**
         * Each read must match writeToParcel position for position. Moving one read would shift
         * values silently, for example swapping lat and lon, since both are doubles.
         */
        override fun createFromParcel(parcel: Parcel): AlarmBean {
            // Gson may have left handleRemark or alarmTypeName null, so a null slot reads as "".
            return AlarmBean(
                parcel.readString(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readLong(),
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<AlarmBean?> {
            return arrayOfNulls(size)
        }
    }
}
