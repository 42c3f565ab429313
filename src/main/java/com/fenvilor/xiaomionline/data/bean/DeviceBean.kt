/*
 * Holds one device's state as decoded by Gson from JSON and carries it between Android components
 * as a Parcelable. Nullable JSON strings are kept in private underscore fields, and public getters
 * turn null into an empty string. writeToParcel writes the fields in constructor order, and
 * Creator reads them back in that same order as positional constructor arguments, so both must
 * change together.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills the private fields through their SerializedName keys, while the other properties map
 * by their own names.
 */
data class DeviceBean(
    @SerializedName("imei") private var _imei: String? = null,
    var name: String? = null,
    var scenario: Int = 1,
    var devicePic: String? = null,
    @SerializedName("model") private val _model: String? = null,
    var onlineState: Int = 0,
    var lon: Double = 0.0,
    var lat: Double = 0.0,
    var speed: Int = 0,
    var direct: Int = 0,
    var locType: Int = 1,
    var locTime: Long = 0L,
    var signalTime: Long = 0L,
    var totalMileage: Double = 0.0,
    var dayTotalMileage: Double = 0.0,
    var electricity: Int = 0,
    var ACC: Int = 0,
    var workMode: Int = 0,
    @SerializedName("workModeName") private var _workModeName: String? = null, //设备模式的说明
    var signals: Int = 0,
    var charging: Int = 0,
    var satellite: Int = 0,
    @SerializedName("alarmDesc") private var _alarmDesc: String? = null,
    @SerializedName("iccid") private var _iccid: String? = null,
    @SerializedName("poiAddress") private var _poiAddress: String? = null
) : Parcelable {
    val model: String get() {
        return if (_model == null) "" else _model
    }

    /**
     * _workModeName is a var, so Kotlin cannot smart-cast it after the null check and needs !!,
     * whereas the val _model above needs none.
     */
    val workModeName: String get() {
        return if (_workModeName == null) "" else _workModeName!!
    }

    /**
     * Same null-to-empty rule as the properties, but written as a function.
     */
    fun getAlarmDesc(): String {
        return if (_alarmDesc == null) "" else _alarmDesc!!
    }

    val iccid: String get() {
        return if (_iccid == null) "" else _iccid!!
    }

    val imei: String get() {
        return if (_imei == null) "" else _imei!!
    }

    val poiAddress: String get() {
        return if (_poiAddress == null) "" else _poiAddress!!
    }

    /**
     * Writes the raw nullable fields rather than the getters, so a null survives the round trip
     * instead of coming back empty.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_imei)
        parcel.writeString(name)
        parcel.writeInt(scenario)
        parcel.writeString(devicePic)
        parcel.writeString(_model)
        parcel.writeInt(onlineState)
        parcel.writeDouble(lon)
        parcel.writeDouble(lat)
        parcel.writeInt(speed)
        parcel.writeInt(direct)
        parcel.writeInt(locType)
        parcel.writeLong(locTime)
        parcel.writeLong(signalTime)
        parcel.writeDouble(totalMileage)
        parcel.writeDouble(dayTotalMileage)
        parcel.writeInt(electricity)
        parcel.writeInt(ACC)
        parcel.writeInt(workMode)
        parcel.writeString(_workModeName)
        parcel.writeInt(signals)
        parcel.writeInt(charging)
        parcel.writeInt(satellite)
        parcel.writeString(_alarmDesc)
        parcel.writeString(_iccid)
        parcel.writeString(_poiAddress)
    }

    /**
     * Zero states that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeviceBean> {
        /**
         * Each read must match writeToParcel in type and position. For example, the 19th value is
         * _workModeName, read as a string right after the three ints electricity, ACC and
         * workMode.
         */
        override fun createFromParcel(parcel: Parcel): DeviceBean {
            return DeviceBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Slots start null, hence the nullable element type.
         */
        override fun newArray(size: Int): Array<DeviceBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceBean> = Creator()
    }
}
