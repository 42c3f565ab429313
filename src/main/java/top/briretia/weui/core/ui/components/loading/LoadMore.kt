/*
 * Shows a small spinner as a list footer and scrolls the list once so the footer comes into view.
 */
package top.briretia.weui.core.ui.components.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Footer item of a list while more rows load; on appearing it scrolls [listState] to the end so
 * the spinner is seen.
 */
@Composable
fun WeLoadMore(listState: LazyListState) {
    // Keyed on Unit, so the scroll runs once each time the footer enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // totalItemsCount - 1 is the last item, taken to be this footer. The count comes from the
        // most recent layout pass.
        listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1)
    }
    Box(Modifier.fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            Modifier.size(20.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 2.dp
        )
    }
}
