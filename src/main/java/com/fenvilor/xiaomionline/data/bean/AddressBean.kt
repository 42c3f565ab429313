/*
 * Holds an address and its district code, read from JSON by Gson and passed between components
 * through a Parcel. Both getters return an empty string when the stored value is null.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddressBean(
    @SerializedName("address")
    private val _address: String? = null,
    @SerializedName("districtCode")
    private val _districtCode: String? = null,
) : Parcelable {
    val address: String
        get() = _address ?: ""

    val districtCode: String
        get() = _districtCode ?: ""

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel below, address first and then districtCode; both are
     * strings, so a swap would go unnoticed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_address)
        dest.writeString(_districtCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressBean> = object : Parcelable.Creator<AddressBean> {
            override fun createFromParcel(source: Parcel): AddressBean =
                AddressBean(source.readString(), source.readString())
            override fun newArray(size: Int): Array<AddressBean?> = arrayOfNulls(size)
        }
    }
}
