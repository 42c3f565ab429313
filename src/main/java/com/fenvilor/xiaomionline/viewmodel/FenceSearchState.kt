/*
 * Holds the fence search query text and its POI results.
 */
package com.fenvilor.xiaomionline.viewmodel

import com.baidu.mapapi.search.core.PoiInfo

data class FenceSearchState(
    val searchValue: String = "",
    val dataList: List<PoiInfo> = listOf(),
) : UiState
