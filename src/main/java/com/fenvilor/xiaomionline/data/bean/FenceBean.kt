/*
 * Describes a geofence that Gson fills from JSON and that can be passed around as a Parcelable.
 * Nullable text fields are exposed through getters that return "" or an empty list when absent.
 * Parcelling prefixes each nullable value with a 1/0 presence flag, and the shape points are
 * nested LatLngBean parcels. The constructor's reads must mirror writeToParcel step for step,
 * including the flag and size ints.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FenceBean(
    var id: Long? = null,
    @SerializedName("imei")
    private var _imei: String? = null,
    @SerializedName("fenceName")
    private var _fenceName: String? = null,
    var shapeType: Int = 1,
    var shapeScope: Int = 50,
    var inOut: Int = 1,
    var status: Int? = null,
    @SerializedName("address")
    private var _address: String? = null,
    @SerializedName("shapeData")
    var _shapeData: List<LatLngBean>? = null,
) : Parcelable {

    /**
     * Reads a presence flag before id, status and the point list; a flag of 0 means null and no
     * value follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // With a stored size of 3, this reads three LatLngBean records in turn, each using
            // whatever LatLngBean.writeToParcel wrote.
            val size = parcel.readInt()
            arrayListOf<LatLngBean>().apply {
                repeat(size) {
                    add(LatLngBean.CREATOR.createFromParcel(parcel))
                }
            }
        } else null
    )

    val imei: String
        get() = _imei ?: ""

    val fenceName: String
        get() = _fenceName ?: ""

    val address: String
        get() = _address ?: ""

    val shapeData: List<LatLngBean>
        get() = _shapeData ?: listOf()

    /**
     * True when the fence has no id yet or no shape points, so a saved fence whose point list is
     * empty also counts as an add.
     */
    fun isAddPage(): Boolean = null == id || shapeData.isEmpty()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 followed by the value, or only 0 when id is null, matching the flag the
        // constructor checks first.
        id?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(_imei)
        dest.writeString(_fenceName)
        dest.writeInt(shapeType)
        dest.writeInt(shapeScope)
        dest.writeInt(inOut)
        status?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(_address)
        // A null list writes only 0, while an empty list writes 1 and then size 0, so null and
        // empty stay distinct after a round trip.
        _shapeData?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { latLng ->
                latLng.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FenceBean> {
        override fun createFromParcel(parcel: Parcel): FenceBean {
            return FenceBean(parcel)
        }

        override fun newArray(size: Int): Array<FenceBean?> {
            return arrayOfNulls(size)
        }
    }
}
