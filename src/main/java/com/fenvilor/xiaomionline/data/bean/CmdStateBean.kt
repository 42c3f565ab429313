/*
 * Holds a device's command state as ten Int fields and passes it between Android components as a
 * Parcelable. The parcel stores only a sequence of ints with no names. So writeToParcel and
 * CREATOR.createFromParcel must move the fields in the same order. A field added to the
 * constructor needs a matching write and read at the same position.
 */
package com.fenvilor.xiaomionline.data.bean

import android.os.Parcel
import android.os.Parcelable

data class CmdStateBean(
    var powerState: Int = 0,
    var disassembleAlarmState: Int = 0,
    var lowBatteryAlarmState: Int = 0,
    var lowBatteryAlarmThreshold: Int = 0,
    var vibrationAlarmState: Int = 0,
    var workMode: Int = 0,
    var workModePeriod: Int = 0,
    var overspeedAlarmState: Int = 0,
    var overspeedAlarmSpeedThreshold: Int = 0,
    var overspeedAlarmTimeThreshold: Int = 0
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(this@CmdStateBean.powerState)
            writeInt(this@CmdStateBean.disassembleAlarmState)
            writeInt(this@CmdStateBean.lowBatteryAlarmState)
            writeInt(this@CmdStateBean.lowBatteryAlarmThreshold)
            writeInt(this@CmdStateBean.vibrationAlarmState)
            writeInt(this@CmdStateBean.workMode)
            writeInt(this@CmdStateBean.workModePeriod)
            writeInt(this@CmdStateBean.overspeedAlarmState)
            writeInt(this@CmdStateBean.overspeedAlarmSpeedThreshold)
            writeInt(this@CmdStateBean.overspeedAlarmTimeThreshold)
        }
    }

    /**
     * 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CmdStateBean> {
        override fun createFromParcel(parcel: Parcel): CmdStateBean {
            // Arguments are positional: the first int read fills powerState and the tenth fills
            // overspeedAlarmTimeThreshold, following the write order.
            return CmdStateBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CmdStateBean?> {
            return arrayOfNulls(size)
        }
    }
}
