/*
 * Draws one battery indicator for a device from the item's icon and from whether isCharging
 * reports the device as charging.
 */
package com.fenvilor.xiaomionline.ui.car

import androidx.compose.runtime.Composable
import com.fenvilor.xiaomionline.data.bean.DeviceBean
import com.fenvilor.xiaomionline.data.bean.isCharging
import com.fenvilor.xiaomionline.ui.widget.ComBatteryOne
import com.fenvilor.xiaomionline.utils.ItemIconStr

class CarFocusBatteryItem(private val electricityIdItem: ItemIconStr, private val bean: DeviceBean) {
    @Composable
    fun invoke() {
        ComBatteryOne(electricityIdItem.icon, bean.isCharging())
    }
}
