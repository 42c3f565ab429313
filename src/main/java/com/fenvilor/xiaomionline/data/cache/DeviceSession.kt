package com.fenvilor.xiaomionline.data.cache

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.TrackBean

object DeviceSession {
    val listDevices = mutableListOf<DeviceBean>()
    var listPath: List<TrackBean> = mutableListOf()
    var mIndex = 0

    /**
     * Compose state: composables reading it recompose on change, and only this object can set it.
     */
    var curDevice by mutableStateOf<DeviceBean?>(null)
        private set

    fun addDevice(device: DeviceBean) {
        listDevices.clear()
        mIndex = 0
        listDevices.add(device)
        curDevice = device
    }

    fun addDevices(devices: List<DeviceBean>, index: Int) {
        listDevices.clear()
        // The index is kept as given; only the lookup in updateCurDevice clamps it to the last
        // device.
        mIndex = index
        listDevices.addAll(devices)
        updateCurDevice()
    }

    fun getValidDevices(list: List<DeviceBean>): List<DeviceBean> {
        val listRet = list.toMutableList()
        for (index in listRet.lastIndex downTo 0)
            // Walks backward so that removeAt does not shift entries not yet checked.
            if (listRet[index].onlineState == 0) listRet.removeAt(index)
        return listRet
    }

    fun updateCurDevice() {
        // an index past the end falls back to the last device
        curDevice = if (listDevices.size > 0) {
            listDevices[
                if (mIndex >= listDevices.size) listDevices.size - 1 else mIndex
            ]
        } else null
    }

    // moves the index one step back, wrapping around to the end
    fun switchLeft() {
        // Adding size keeps the remainder non-negative: size 3, index 0 gives 2. An empty list
        // makes the modulo throw. Call updateCurDevice afterwards to apply the move.
        mIndex = (mIndex + listDevices.size - 1) % listDevices.size
    }

    // moves the index one step forward, wrapping around to the start
    fun switchRight() {
        mIndex = ++mIndex % listDevices.size
    }
}
