/*
 * Click action that opens the stay detail screen. Invoking it serializes the stay to JSON,
 * URL-encodes it and navigates to the stay_detail route with it as the path segment.
 */
package com.fenvilor.xiaomionline.ui.car

import android.net.Uri
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.data.bean.StayBean
import com.fenvilor.xiaomionline.utils.RouteUtils
import com.fenvilor.xiaomionline.utils.toJson

class StayDetailNavigation(
    private val navCtrl: NavController,
    private val item: StayBean,
) : () -> Unit {
    override fun invoke() = navigateToDetail()

    private fun navigateToDetail() {
        val json = item.toJson()
        RouteUtils.navTo(navCtrl, "stay_detail/${Uri.encode(json)}")
    }
}
