/*
 * Holds one trip record that Gson parses from JSON and that moves between Android components as a
 * Parcelable. The two address fields keep the raw values, which may be null, for serialization,
 * while their getters return empty strings instead. writeToParcel and CREATOR must handle the
 * fields in the same order, because the parcel is read back by position.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TravelBean(var imei: String = "",
                      @SerializedName("startAddress")
                      private val _startAddress: String? = null,
                      @SerializedName("endAddress")
                      private val _endAddress: String? = null,
                      var startTime: Long = 0,
                      var endTime: Long = 0,
                      var startLon: Double = 0.0,
                      var startLat: Double = 0.0,
                      var endLon: Double = 0.0,
                      var endLat: Double = 0.0,
                      var mileage: Double = 0.0) : Parcelable {

    val startAddress: String
        get() = _startAddress ?: ""

    val endAddress: String
        get() = _endAddress ?: ""

    override fun describeContents(): Int = 0

    /**
     * Writes the raw address fields rather than the getters, so a null address is still null after
     * a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dest.writeString(imei)
        dest.writeString(_startAddress)
        dest.writeString(_endAddress)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeDouble(startLon)
        dest.writeDouble(startLat)
        dest.writeDouble(endLon)
        dest.writeDouble(endLat)
        dest.writeDouble(mileage)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TravelBean> = object : Parcelable.Creator<TravelBean> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // imei falls back to an empty string because its constructor parameter is
                // non-null. The addresses are passed through as read, which may be null.
                TravelBean(readString() ?: "",
                        readString(),
                        readString(),
                        readLong(),
                        readLong(),
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readDouble(),
                        readDouble())
            }

            override fun newArray(size: Int): Array<TravelBean?> = arrayOfNulls(size)
        }
    }
}
