/*
 * Wraps Material 3 PullToRefreshBox for refresh at the top and adds LoadMoreState for loading at
 * the bottom. LoadMoreState watches nested scrolling through its connection. When a drag still has
 * upward distance left after the list can scroll no further, it launches onLoadMore in the
 * remembered scope, and isLoadingMore stops loads from overlapping.
 */
package top.briretia.weui.core.ui.components.refreshview

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pull to refresh: pulling the content down past the threshold calls [onRefresh]; the indicator
 * stays while [refreshing] is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeRefreshView(
    refreshing: Boolean = false,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (BoxScope) -> Unit
) {
    PullToRefreshBox(refreshing, onRefresh, modifier) {
        content(this)
    }
}

/**
 * Load more at the list end: a drag that goes on upward once [listState] cannot scroll further
 * starts one load; [isLoadingMore] is true until [onLoadMore] returns. The drag reaches the state
 * through [nestedScrollConnection], set on a parent of the list.
 */
class LoadMoreState(
    val listState: LazyListState,
    private val scope: CoroutineScope,
    internal var onLoadMore: suspend () -> Unit
) {
    var isLoadingMore by mutableStateOf(false)
        private set

    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
            // available.y < 0 is leftover movement toward the list end. The isLoadingMore check
            // lets only one load run at a time.
            if (available.y < 0 && !listState.canScrollForward && !isLoadingMore) {
                // Set before the launch, so further scroll events in the same frame see it.
                isLoadingMore = true
                scope.launch {
                    onLoadMore()
                    isLoadingMore = false
                }
            }
            // Consumes nothing, so the leftover scroll still reaches outer parents.
            return Offset.Zero
        }
    }
}

@Composable
fun rememberLoadMoreState(onLoadMore: suspend () -> Unit): LoadMoreState {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Keyed on the list state and the scope. The callback is reassigned on every recomposition, so
    // the latest onLoadMore is the one launched.
    return remember(listState, scope) { LoadMoreState(listState, scope, onLoadMore) }
        .also { it.onLoadMore = onLoadMore }
}
