/*
 * Pairs a calendar date with a long usage amount for that day, and lets the pair be parcelled.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDate

data class FlowUsedBean(
    var date: LocalDate,
    var used: Long = 0
) : Parcelable {

    /**
     * The date slot is read with Java serialization and cast back to LocalDate, matching the
     * writeSerializable call in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as LocalDate,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        parcel.writeLong(used)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FlowUsedBean> {
        override fun createFromParcel(parcel: Parcel): FlowUsedBean {
            return FlowUsedBean(parcel)
        }

        override fun newArray(size: Int): Array<FlowUsedBean?> {
            return arrayOfNulls(size)
        }
    }
}
