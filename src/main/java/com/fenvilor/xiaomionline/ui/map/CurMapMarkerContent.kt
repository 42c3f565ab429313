package com.fenvilor.xiaomionline.ui.map

import androidx.compose.runtime.Composer
import com.baidu.mapapi.map.Marker
import com.fenvilor.xiaomionline.data.bean.DeviceBean

class CurMapMarkerContent(private val bean: DeviceBean) : Function3<Marker, Composer, Int, Unit> {
    override fun invoke(it: Marker, composer: Composer, changed: Int) {
        // The marker and the changed mask are ignored. It always renders the window of the bound
        // bean.
        MapInfoWindowOne(bean, composer, 0)
    }
}
