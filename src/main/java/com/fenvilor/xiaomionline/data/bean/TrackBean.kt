/*
 * Holds one track point: position, location type, time, speed, direction, mileage, alarms, a stop
 * interval and a POI address. Gson maps the JSON keys "alarms" and "poiAddress" into private
 * nullable fields. Public getters turn a null in those fields into "". `writeToParcel` and
 * `CREATOR` share one fixed twelve-field order, so adding or moving a field means changing both in
 * step.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TrackBean(
    var lon: Double = 0.0,
    var lat: Double = 0.0,
    var locType: Int = 1,
    var locTime: Long = 0,
    var speed: Int = 0,
    var direct: Int = 0,
    var mile: Double = 0.0,
    @SerializedName("alarms")
    private var _alarms: String? = null,
    var stopStartTime: Long = 0,
    var stopEndTime: Long = 0,
    var stopSecond: Long = 0,
    @SerializedName("poiAddress") private var _poiAddress: String? = null
) : Parcelable {
    /**
     * Returns "" in place of a null `_alarms`, so callers never have to handle null.
     */
    val alarms: String
        get() = _alarms ?: ""

    val poiAddress: String get() {
        return _poiAddress ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence here (Double, Double, Int, Long, Int, Int, Double, String, Long, Long, Long,
     * String) must match the reads in `createFromParcel` one for one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lon)
        dest.writeDouble(lat)
        dest.writeInt(locType)
        dest.writeLong(locTime)
        dest.writeInt(speed)
        dest.writeInt(direct)
        dest.writeDouble(mile)
        // Writes the raw nullable field, so an absent alarms value reads back as null rather than
        // "".
        dest.writeString(_alarms)
        dest.writeLong(stopStartTime)
        dest.writeLong(stopEndTime)
        dest.writeLong(stopSecond)
        dest.writeString(_poiAddress)

    }

    companion object CREATOR : Parcelable.Creator<TrackBean> {
        override fun createFromParcel(parcel: Parcel): TrackBean {
            // Arguments are positional and follow the write order. For example, swapping `speed`
            // and `locType` would silently give each field the other's value.
            return TrackBean(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TrackBean?> {
            return arrayOfNulls(size)
        }
    }
}
