/*
 * Renders one order row of a lazy list: it casts the list element at the given index to OrderBean,
 * draws it with ItemViewOne, then adds a 10 dp gap below it.
 */
package com.fenvilor.xiaomionline.ui.me

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.fenvilor.xiaomionline.data.bean.OrderBean
import com.fenvilor.xiaomionline.viewmodel.MeOrderVM

/**
 * @Desc item content
 */
internal class ItemContent(
    private val items: List<Any?>,
    private val navCtrl: NavController,
    private val viewModel: MeOrderVM
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Fails at runtime if the element is null or not an OrderBean, or if index falls outside
        // items.
        val bean = items[index] as OrderBean
        ItemViewOne(navCtrl, bean, viewModel)
        Spacer(modifier = Modifier.height(10.dp))
    }
}
