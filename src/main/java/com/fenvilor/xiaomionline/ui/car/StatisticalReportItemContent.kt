/*
 * Draws one stay entry of a lazy list. It takes the item at the given index as a StayBean and
 * reads its formatted duration, start and end times and address. It passes these with localized
 * labels to ItemViewOne, whose click opens that stay's detail through StayDetailNavigation.
 */
package com.fenvilor.xiaomionline.ui.car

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
import com.fenvilor.xiaomionline.data.bean.StayBean
import com.fenvilor.xiaomionline.data.bean.stayDurationStr
import com.fenvilor.xiaomionline.data.bean.tmEndStr
import com.fenvilor.xiaomionline.data.bean.tmStartStr

// Row of the stay list: stay details followed by a 10dp gap.
class StatisticalReportItemContent (
    private val items: List<Any?>,
    private val navCtrl: NavController
    ) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not a StayBean, so this row must only be
        // used for positions holding StayBean values.
        val bean: StayBean = items[index] as StayBean
        val stayDurationLabel = stringResource(R.string.stay_duration)
        val stayDurationStr = bean.stayDurationStr
        val tmStartStr = bean.tmStartStr
        val tmEndStr = bean.tmEndStr
        val stayAddressLabel = stringResource(R.string.stay_address)
        val stayAddress = bean.stayAddress
        // Keyed on navCtrl and bean, so the click handler is rebuilt only when either changes, not
        // on every recomposition.
        val onItemClick = remember(navCtrl, bean) { StayDetailNavigation(navCtrl, bean) }
        ItemViewOne(
            stayDurationLabel,
            stayDurationStr,
            tmStartStr,
            tmEndStr,
            stayAddressLabel,
            stayAddress,
            onClick = onItemClick
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}
