/*
 * Carries a key and value string pair, mapped by Gson from the "key" and "val" JSON fields, and
 * passes it between Android components through Parcel.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class KeyValBean(
    @SerializedName("key")
    private var _key: String? = null,
    @SerializedName("val")
    private var _val: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KeyValBean> {
            override fun createFromParcel(parcel: Parcel): KeyValBean {
                // Reads the two strings in the same order writeToParcel writes them, so swapping
                // either side would swap key and value.
                return KeyValBean(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<KeyValBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The nullable backing fields appear as empty strings here, so callers never receive null.
     */
    val key: String get() = this._key ?: ""
    val value: String get() = this._val ?: ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_key)
        dest.writeString(_val)
    }

    override fun describeContents(): Int {
        return 0
    }
}
