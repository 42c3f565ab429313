/*
 * Draws one trip row in a lazy list. invoke looks up the trip by index and collects its mileage
 * with a km suffix, its start and end times, and its labeled start and end addresses. It passes
 * these with a click handler to ItemViewOne, and a 10dp spacer follows. A click serializes the
 * trip to JSON and navigates to the travel_detail route with it.
 */
package com.fenvilor.xiaomionline.ui.car

import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.TravelBean
import com.fenvilor.xiaomionline.data.bean.tmEndStr
import com.fenvilor.xiaomionline.data.bean.tmStartStr
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.utils.toJson
import top.briretia.weui.core.utils.formatZero

class TravelItemContent(
    private val items: List<TravelBean>,
    private val navCtrl: NavController,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int){
        // index must be inside items, or the lookup throws.
        val item = items[index]

        val totalMileageLabel =  stringResource(R.string.total_mileage)
        // The unit is added straight after the formatted number, with no space.
        val totalMileage = item.mileage.formatZero() + "km"

        val startTime =  item.tmStartStr
        val endTime = item.tmEndStr

        val startAddressLabel =  stringResource(R.string.start_address)
        val startAddress = item.startAddress

        val endAddressLabel =  stringResource(R.string.end_address)
        val endAddress = item.endAddress

        // 点击后跳转到行程详情页
        val onClickHandler = remember(item, navCtrl) {
            {
                // Uri.encode keeps the JSON one route segment.
                RouteUtils.navTo(
                    navCtrl,
                    "travel_detail/${Uri.encode(item.toJson())}"
                )
            }
        }
        // Arguments are passed by position, so their order must follow ItemViewOne's parameters.
        ItemViewOne(
            totalMileageLabel, totalMileage, startTime, endTime,
            startAddressLabel, startAddress, endAddressLabel, endAddress, onClickHandler
        )
        Spacer(Modifier.height(10.dp))

    }
}
