/*
 * Wraps two map-SDK searches in success and failure callbacks. Each call invokes one of them,
 * never both, before it returns, and both failures carry the same NOT_FOUND text.
 */
package com.fenvilor.xiaomionline.map.repo

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.GeoCoder
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.PoiSearch

/**
 * 地图检索: reverse geocoding and keyword POI search through the map SDK. The callbacks run on the
 * caller's thread.
 */
object LocationTrackingRepository {
    private const val NOT_FOUND = "未找到结果"

    /**
     * 逆地理编码: the place at point (map coordinates) as a one-item list.
     */
    fun queryPoiResult(point: LatLng, onSuccess: (List<PoiInfo>) -> Unit, onFailed: (String?) -> Unit) {
        // A null result means no place was found and becomes onFailed with NOT_FOUND.
        val poi = GeoCoder.reverseGeoCode(point)
        if (poi == null) {
            onFailed(NOT_FOUND)
        } else {
            onSuccess(listOf(poi))
        }
    }

    /**
     * POI检索: the places in city whose name or address holds keyword; none found is a failure.
     */
    fun queryPoiResult(city: String, keyword: String, onSuccess: (List<PoiInfo>) -> Unit, onFailed: (String?) -> Unit) {
        val pois = PoiSearch.searchInCity(city, keyword)
        // An empty list counts as a failure, so onSuccess always gets at least one POI.
        if (pois.isEmpty()) {
            onFailed(NOT_FOUND)
        } else {
            onSuccess(pois)
        }
    }
}
