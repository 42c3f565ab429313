/*
 * Holds one Long, `empty`, and makes it Parcelable: `writeToParcel` writes that value and
 * `CREATOR` reads it back to rebuild an equal bean.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

data class SelfCheckBean(
    var empty: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(empty)
    }

    companion object CREATOR : Parcelable.Creator<SelfCheckBean> {
        override fun createFromParcel(parcel: Parcel): SelfCheckBean {
            return SelfCheckBean(
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SelfCheckBean?> {
            return arrayOfNulls(size)
        }
    }
}
