/*
 * Holds a SIM card's name, number and ICCID as parsed by Gson, with getters that return "" for
 * missing values. The three strings go through a Parcel in a fixed order.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FlowCardBean(
    @SerializedName("name")
    private var _name: String? = null,
    @SerializedName("sim")
    private var _sim: String? = null,
    @SerializedName("iccid")
    private var _iccid: String? = null,
) : Parcelable {

    /**
     * Reads the strings in the same order writeToParcel writes them: name, sim, iccid.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    val name: String
        get() = _name ?: ""

    val sim: String
        get() = _sim ?: ""

    val iccid: String
        get() = _iccid ?: ""

    /**
     * Writes the nullable backing fields, so absent values come back as null rather than "".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_name)
        parcel.writeString(_sim)
        parcel.writeString(_iccid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FlowCardBean> {
        override fun createFromParcel(parcel: Parcel): FlowCardBean {
            return FlowCardBean(parcel)
        }

        override fun newArray(size: Int): Array<FlowCardBean?> {
            return arrayOfNulls(size)
        }
    }

}
