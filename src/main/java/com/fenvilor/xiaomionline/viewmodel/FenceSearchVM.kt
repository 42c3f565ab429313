/*
 * Searches points of interest by keyword within a city taken from the navigation arguments, then
 * returns the chosen point's location to the previous screen through the event bus. Query results
 * and the typed search text are kept in FenceSearchState and changed only through setState.
 */
package com.fenvilor.xiaomionline.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import com.baidu.mapapi.search.core.PoiInfo
import com.fenvilor.xiaomionline.map.model.LocationTrackingViewModel
import com.fenvilor.xiaomionline.map.repo.LocationTrackingRepository
import com.fenvilor.xiaomionline.utils.ComEventBus
import com.fenvilor.xiaomionline.utils.toJson
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import top.briretia.weui.core.utils.LogUtils
import javax.inject.Inject

@HiltViewModel
class FenceSearchVM @Inject constructor(
    savedStateHandle: SavedStateHandle,
    locationTrackingViewModel: LocationTrackingViewModel
) : MapVM<FenceSearchState>(FenceSearchState(), locationTrackingViewModel) {

    // 所在城市: 搜索POI时使用
    private val city = savedStateHandle.get<String>("city") ?: ""

    /**
     * Runs on the IO dispatcher. A failed query empties the list, so results from an earlier
     * keyword do not stay on screen.
     */
    fun onSearchQueryPoi(keyword: String) {
        locationTrackingVM.asyncLaunch(Dispatchers.IO) {
            LogUtils.d("doSearchQueryPoi city=${city}, keyword=${keyword}")

            LocationTrackingRepository.queryPoiResult(
                city,
                keyword,
                onSuccess = {
                    setState { copy(dataList = it) }
                },
                onFailed = {
                    LogUtils.d("doSearchQueryPoi onFailed ${it}")
                    setState { copy(dataList = emptyList()) }

                }
            )

        }
    }

    // 选中的POI位置通过事件回传给上一页面
    fun onItemClick(navCtrl: NavController, item: PoiInfo) {
        // The location is posted as JSON under the tag POST_DATA_FENCE_SEARCH before the page is
        // left, and a receiver has to match that exact tag.
        val json = item.location.toJson()
        postEventBus(ComEventBus.PostData("POST_DATA_FENCE_SEARCH", json))
        navCtrl.navigateUp()
    }

    fun updateSearchValue(searchValue: String) {
        // Only stores the typed text; a search runs only when onSearchQueryPoi is called.
        setState { copy(searchValue = searchValue) }
    }


}
