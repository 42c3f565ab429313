/*
 * Callable composable that draws the battery widget for the car detail page. It uses the icon from
 * the given item and a charging flag computed from the device bean.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.Composable

import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.isCharging
import com.fenvilor.xiaomionline.ui.widget.ComBatteryOne
import com.fenvilor.xiaomionline.utils.ItemIconStr

internal class CarDetailPageBatteryContent(
    private val electricityIdItem: ItemIconStr,
    private val bean: DeviceBean
) {
    @Composable
    operator fun invoke() {
        ComBatteryOne(
            electricityIdItem.icon, bean.isCharging(),
        )
    }
}
