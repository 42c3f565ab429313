/*
 * Holds one stay record: an imei, stop start and end times, a duration, coordinates and an
 * optional address. Gson fills the address through the private `_stayAddress` field. Parcelable
 * support writes the seven fields in a fixed order, and `CREATOR` reads them back in that same
 * order.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StayBean(
    var imei: String = "",
    var stopStartTime: Long = 0,
    var stopEndTime: Long = 0,
    var stopSecond: Long = 0,
    var stopLon: Double = 0.0,
    var stopLat: Double = 0.0,
    @SerializedName("stayAddress")
    private var _stayAddress: String? = null
) : Parcelable {
    /**
     * Returns "" when no address was set, while the backing field itself stays null.
     */
    val stayAddress: String
        get() = _stayAddress ?: ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imei)
        dest.writeLong(stopStartTime)
        dest.writeLong(stopEndTime)
        dest.writeLong(stopSecond)
        dest.writeDouble(stopLon)
        dest.writeDouble(stopLat)
        // Writes the nullable backing field rather than `stayAddress`, so a null address stays
        // null after a round trip.
        dest.writeString(_stayAddress)
    }

    companion object CREATOR : Parcelable.Creator<StayBean> {
        override fun createFromParcel(parcel: Parcel): StayBean {
            // Reads back in exactly the write order. `imei` was written as a non-null String, so
            // the `!!` holds only while both orders match.
            return StayBean(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StayBean?> {
            return arrayOfNulls(size)
        }
    }
}
