/*
 * Holds a member's access token, id, account, password, name, portrait URL and grade, mapped by
 * Gson with the name read from the "name" key, and passes them through Parcel. createFromParcel
 * reads the seven fields in exactly the order writeToParcel writes them, so adding or reordering a
 * field means changing both together.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberBean(
    var accessToken: String? = null,
    var memberId: Long = 0,
    var account: String = "",
    var password: String? = null,
    @SerializedName("name") private var _name: String? = null,
    var portraitUrl: String? = null,
    var grade: Int = 1
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberBean> {
            override fun createFromParcel(parcel: Parcel): MemberBean {
                return MemberBean(
                    parcel.readString(),   // accessToken
                    parcel.readLong(),     // memberId
                    parcel.readString()!!, // account
                    parcel.readString(),   // password
                    parcel.readString(),   // name
                    parcel.readString(),   // portraitUrl
                    parcel.readInt()       // grade
                )
            }

            override fun newArray(size: Int): Array<MemberBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeLong(memberId)
        dest.writeString(account)
        dest.writeString(password)
        dest.writeString(_name)
        dest.writeString(portraitUrl)
        dest.writeInt(grade)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns an empty string when the JSON left out "name" or set it to null.
     */
    val name: String get() = _name ?: ""

}
