/*
 * Holds one feedback record that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. The three text fields are kept in nullable private backing fields, and public
 * getters expose them as non-null strings that fall back to "" when the field is missing. The
 * secondary constructor and writeToParcel must handle the seven fields in the same order. CREATOR
 * sends every unparcel request through that constructor.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeedbackBean(
    var feedbackType: Int,
    @SerializedName("desc")
    private var _desc: String? = null,
    var createTime: Long,
    var handleStatus: Int = 0,
    var handleTime: Long,
    @SerializedName("handleRemark")
    private var _handleRemark: String? = null,
    @SerializedName("feedbackTypeName")
    private var _feedbackTypeName: String? = null,
) : Parcelable {

    /**
     * Reads the fields back in the exact order writeToParcel writes them (int, string, long, int,
     * long, string, string); reordering either side would misalign the stream.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
    )

    val desc: String
        get() = _desc ?: ""

    val handleRemark: String
        get() = _handleRemark ?: ""

    val feedbackTypeName: String
        get() = _feedbackTypeName ?: ""

    /**
     * Writes the raw backing fields rather than the getters, so a null string comes back as null
     * instead of turning into "".
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(feedbackType)
        dest.writeString(_desc)
        dest.writeLong(createTime)
        dest.writeInt(handleStatus)
        dest.writeLong(handleTime)
        dest.writeString(_handleRemark)
        dest.writeString(_feedbackTypeName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeedbackBean> {
        override fun createFromParcel(parcel: Parcel): FeedbackBean {
            return FeedbackBean(parcel)
        }

        override fun newArray(size: Int): Array<FeedbackBean?> {
            return arrayOfNulls(size)
        }
    }

}
