/*
 * Holds one order's type and status codes, name, number, account, price, discountMoney and
 * crateTime, and passes them through Parcel.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

data class OrderBean(
    var orderType: Int = 0,
    var orderStatus: Int = 0,
    var name: String = "",
    var number: String = "",
    var account: String = "",
    var price: Double = .0,
    var discountMoney: Double = .0,
    var crateTime: Long = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderBean> {
            override fun createFromParcel(parcel: Parcel): OrderBean {
                // The arguments follow constructor order: two Ints, three Strings, two Doubles and
                // one Long, matching writeToParcel exactly. Reading the wrong type at any position
                // would misalign every later field.
                return OrderBean(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<OrderBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(orderType)
        dest.writeInt(orderStatus)
        dest.writeString(name)
        dest.writeString(number)
        dest.writeString(account)
        dest.writeDouble(price)
        dest.writeDouble(discountMoney)
        dest.writeLong(crateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

}
