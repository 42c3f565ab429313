/*
 * Runs PathSmoothTool at intensity 4 over a five-point track with one latitude spike. It checks
 * the exact smoothed latitudes, and that the longitudes and both end points are unchanged.
 */
package com.fenvilor.xiaomionline.map

import com.baidu.mapapi.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test

class PathSmoothToolTest {

    @Test
    fun pathOptimize_flattensASpikeAndKeepsTheEnds() {
        val track = listOf(0.0, 0.0, 1.0, 0.0, 0.0).mapIndexed { i, lat -> LatLng(lat, i.toDouble()) }

        val smooth = PathSmoothTool().let {
            // After one pass the latitudes are 0, 0.25, 0.5, 0.25, 0. The second pass gives 0.25
            // and 0.375 in the middle, the third 0.21875 and 0.3125, and the fourth the asserted
            // 0.1875 and 0.265625.
            it.setIntensity(4)
            it.pathOptimize(track)
        }

        // four passes of (1/4, 1/2, 1/4) spread the spike over its neighbours
        assertEquals(listOf(0.0, 0.1875, 0.265625, 0.1875, 0.0), smooth.map { it.latitude })
        assertEquals(track.map { it.longitude }, smooth.map { it.longitude })
    }
}
