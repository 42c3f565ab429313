/*
 * Checks MeMapUtils' coordinate conversions. WGS-84 to GCJ-02 is compared with fixed expected
 * values and must leave a point outside China unchanged. A round trip back to WGS-84 must return
 * the start point, and the radius end point used for a fence circle is checked on the equator.
 */
package com.fenvilor.xiaomionline.map

import com.baidu.mapapi.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test

/** The conversions that the map positions (track, devices) and the fence centre rest on. */
class MeMapUtilsTest {

    @Test
    fun wgs84ToGcj02_matchesThePublishedBeijingExample() {
        val gcj = MeMapUtils.wgs84ToGcj02(39.915, 116.404)
        assertEquals(39.91640428150164, gcj.latitude, 1e-9)
        assertEquals(116.41024449916938, gcj.longitude, 1e-9)
    }

    @Test
    fun wgs84ToGcj02_leavesPointsOutsideChinaAlone() {
        val london = MeMapUtils.wgs84ToGcj02(51.5074, -0.1278)
        assertEquals(LatLng(51.5074, -0.1278), london)
    }

    @Test
    fun gcj02ToWgs84_undoesWgs84ToGcj02BelowTheSixDigitsSaved() {
        val gcj = MeMapUtils.wgs84ToGcj02(22.543096, 114.057865)
        val wgs = MeMapUtils.gcj02ToWgs84(gcj.latitude, gcj.longitude)
        // The round trip must land within 1e-8 degrees, finer than the 1e-6 step of six saved
        // decimal places.
        assertEquals(22.543096, wgs.latitude, 1e-8)
        assertEquals(114.057865, wgs.longitude, 1e-8)
    }

    @Test
    fun getRadiusEndPoint_angleZeroGoesEast() {
        // a degree of longitude on the equator is 2 * PI * 6378137 / 360 = 111319.49 m
        val end = MeMapUtils.getRadiusEndPoint(LatLng(0.0, 0.0), 111319, 0f)
        // An angle of 0 moves along the parallel only, so latitude stays 0. 111319 m falls 0.49 m
        // short of one degree, about 4.4e-6 degrees, which the 1e-5 tolerance covers.
        assertEquals(0.0, end.latitude, 1e-9)
        assertEquals(1.0, end.longitude, 1e-5)
    }
}
