/*
 * Given the selected device index, opens the info window of that device's marker, hides every
 * other marker's window, then animates the camera onto that device at a fixed zoom.
 */
package com.fenvilor.xiaomionline.ui.map

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.renmerix.map.baidu_compose.overlay.MarkerState
import com.renmerix.map.baidu_compose.position.CameraPositionState
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.toLatLngBD
import top.briretia.weui.core.utils.LogUtils

//选中marker后重新调整地图中心位置
class CarSelectionCenter(
    private val dataList: List<DeviceBean>,
    private val selIndex: Int,
    private val carMarkStateArray: Array<MarkerState>,
    private val cameraPositionState: CameraPositionState,
) {
    suspend fun run() {
        // selIndex must be a valid index of dataList or this throws; markers are matched to
        // devices by their position in carMarkStateArray.
        val dev = dataList[selIndex]
        val newCenterLatLng = dev.toLatLngBD()
        carMarkStateArray.forEachIndexed { index, carMarkState ->
            if (index == selIndex) {
                LogUtils.d("showInfoWindow selIndex=$selIndex")
                carMarkState.showInfoWindow()
            } else {
                carMarkState.hideInfoWindow()
            }
        }
        val newZoom = 18f
        val newMapStatus = MapStatusUpdateFactory.newLatLngZoom(newCenterLatLng, newZoom)
        // animate suspends, so run must be called from a coroutine, and the windows are toggled
        // before the camera starts moving.
        cameraPositionState.animate(newMapStatus)
    }
}
