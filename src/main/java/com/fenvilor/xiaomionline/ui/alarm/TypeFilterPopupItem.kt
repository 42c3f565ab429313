/*
 * Adds one lazy-list entry for each inner list of key/value beans and lays each group out as a row
 * of selectable buttons followed by a 10dp gap. Selection is kept in the shared
 * TypeFilterPopupState as a list of keys. The buttons read that list for their colour and corner
 * mark, and write it back when clicked.
 */
package com.fenvilor.xiaomionline.ui.alarm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenvilor.xiaomionline.data.bean.KeyValBean
import com.fenvilor.xiaomionline.ui.widget.ComSelBtnOne

import top.briretia.weui.core.ui.theme.bgColorGray1
import top.briretia.weui.core.ui.theme.bgColorYellow2

internal fun LazyListScope.typeFilterPopupItems(
    items: List<List<KeyValBean>>,
    state: TypeFilterPopupState
) {
    // Each inner list becomes one row, so how the caller chunks the beans decides how many buttons
    // share a row.
    items(items) { item ->
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            item.forEach {
                ComSelBtnOne(
                    Modifier.height(33.dp),
                    text = it.value,
                    backgroundColor = if (state.typeSelList.contains(it.key)) bgColorYellow2 else bgColorGray1,
                    showCornerMark = state.typeSelList.contains(it.key),
                    onClick = {
                        // Toggle this type in the selection
                        state.typeSelList = if (state.typeSelList.contains(it.key)) {
                            // Minus drops only the first matching key and returns a new list.
                            // Assigning a new list, instead of changing the old one, is what lets
                            // the state notice the change and recompose.
                            state.typeSelList - it.key
                        } else {
                            // New keys go at the end, so clicking a and then b gives [a, b].
                            state.typeSelList + it.key
                        }
                    }
                )
            }
        }
        Spacer(Modifier.height(10.dp))
    }
}
