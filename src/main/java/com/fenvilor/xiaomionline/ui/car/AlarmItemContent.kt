/*
 * Draws one alarm row in a lazy list. invoke looks up the alarm at the given index, collects its
 * type name, formatted time and labeled address, and passes them with a click handler to
 * ItemViewTwo. A 10dp spacer follows the row. A click serializes the alarm to JSON and navigates
 * to the alarm_detail route with it.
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
import com.fenvilor.xiaomionline.data.bean.AlarmBean
import com.fenvilor.xiaomionline.data.bean.tmStr
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.utils.toJson

class AlarmItemContent(
    private val items: List<AlarmBean>,
    private val navCtrl: NavController,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int){
        // index must be inside items, or the lookup throws.
        val item = items[index]
        val alarmTypeName = item.alarmTypeName
        val alarmTime = item.tmStr

        val alarmAddressLabel =  stringResource(R.string.alarm_address)
        val alarmAddress= item.alarmAddress

        // 点击后跳转到报警详情页
        val onClickHandler = remember(item, navCtrl) {
            {
                // Uri.encode escapes characters such as slashes, so the JSON stays one route
                // segment.
                RouteUtils.navTo(
                    navCtrl,
                    "alarm_detail/${Uri.encode(item.toJson())}"
                )
            }
        }
        ItemViewTwo(alarmTypeName, alarmTime, alarmAddressLabel, alarmAddress, onClickHandler)
        Spacer(Modifier.height(10.dp))

    }
}
