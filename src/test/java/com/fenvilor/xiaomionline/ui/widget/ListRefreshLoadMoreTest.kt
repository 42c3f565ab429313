/*
 * Checks the refresh and load-more wiring that the list pages share. A WeRefreshView wraps a
 * LazyColumn, and the load-more state's nested scroll connection and listState are attached to
 * them. A swipe down at the top must call only the refresh lambda. Dragging up past the last row
 * must call the load lambda once and show an indeterminate spinner footer until the suspended load
 * returns.
 */
package com.fenvilor.xiaomionline.ui.widget

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.briretia.weui.core.ui.components.loading.WeLoadMore
import top.briretia.weui.core.ui.components.refreshview.WeRefreshView
import top.briretia.weui.core.ui.components.refreshview.rememberLoadMoreState

/**
 * The list pages (action log, alarms, orders ...): a pull at the top refreshes, a drag on past the
 * last row loads one more page and shows the footer spinner until the page has come.
 */
@RunWith(RobolectricTestRunner::class)
class ListRefreshLoadMoreTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun pullRefreshesAndDragPastTheEndLoadsOnePage() {
        var refreshes = 0
        var loads = 0
        // The load suspends on this deferred, so the test decides when the page arrives and can
        // check the spinner in between.
        val page = CompletableDeferred<Unit>()
        rule.setContent {
            val loadMoreState = rememberLoadMoreState {
                loads++
                page.await()
            }
            // The refresh view carries the load-more state's nested scroll connection, and the
            // LazyColumn below uses that state's listState, so both see the same scrolling.
            WeRefreshView(false, { refreshes++ }, Modifier.nestedScroll(loadMoreState.nestedScrollConnection)) {
                LazyColumn(Modifier.fillMaxSize().testTag("list"), loadMoreState.listState) {
                    items(30) { Text("row $it", Modifier.height(48.dp)) }
                    // The footer is the 31st item, index 30. It holds the spinner only while
                    // isLoadingMore is true.
                    item { if (loadMoreState.isLoadingMore) WeLoadMore(listState = loadMoreState.listState) }
                }
            }
        }
        val list = rule.onNodeWithTag("list")
        val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)

        list.performTouchInput { swipeDown() }
        rule.waitForIdle()
        assertEquals(1, refreshes)
        assertEquals(0, loads)

        // Index 30 is the footer, so the list sits at its end before the drags.
        list.performScrollToIndex(30)
        list.performTouchInput { swipeUp() }
        // There are two swipes, yet loads stays at 1 below. A drag while a page is still pending
        // starts no second load.
        list.performTouchInput { swipeUp() }
        rule.waitForIdle()
        assertEquals(1, loads)
        rule.onNode(spinner).assertExists()

        // Finishing the deferred lets the load return, and the footer spinner must then disappear.
        page.complete(Unit)
        rule.waitForIdle()
        rule.onNode(spinner).assertDoesNotExist()
    }
}
