package com.fenvilor.xiaomionline.ui.map

import androidx.compose.runtime.Composable
import com.baidu.mapapi.map.Marker
import com.fenvilor.xiaomionline.data.bean.DeviceBean

class CurMapMarkerContent(private val bean: DeviceBean) {
    @Composable
    operator fun invoke(it: Marker) {
        // The marker is ignored. It always renders the window of the bound
        // bean.
        MapInfoWindowOne(bean)
    }
}
