/*
 * Holds a latitude and longitude as doubles and passes them through Parcel, writing the two values
 * in a fixed order.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

data class LatLngBean(
    var lat: Double,
    var lon: Double,
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLngBean> {
            override fun createFromParcel(parcel: Parcel): LatLngBean {
                // Reads lat and then lon, in the same order as writeToParcel, since that order is
                // all that tells the two doubles apart.
                return LatLngBean(parcel.readDouble(), parcel.readDouble())
            }

            override fun newArray(size: Int): Array<LatLngBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lon)
    }

    override fun describeContents(): Int {
        return 0
    }

}
