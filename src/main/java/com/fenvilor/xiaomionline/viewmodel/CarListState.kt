/*
 * Holds the car list screen's UI state: refresh flag, selected tab, scroll position, tab titles,
 * update info and member data.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.compose.foundation.lazy.LazyListState
import com.fenvilor.xiaomionline.R
import com.fenvilor.xiaomionline.data.bean.MemberBean
import com.fenvilor.xiaomionline.data.bean.VersionBean
import com.fenvilor.xiaomionline.getStringById

data class CarListState(
    val isRefreshing: Boolean = false,
    val curPageIndex: Int = 0,
    val listState: LazyListState = LazyListState(),
    val titles: List<TabTitle> = listOf(
        TabTitle(101, getStringById(R.string.all)),
        TabTitle(102, getStringById(R.string.online)),
        TabTitle(103, getStringById(R.string.offline)),
        TabTitle(104, getStringById(R.string.not_active))
    ),
    val versionBean: VersionBean? = null,
    val isForceUpdate: Boolean = false,
    val memberBean: MemberBean = MemberBean()
) : UiState
