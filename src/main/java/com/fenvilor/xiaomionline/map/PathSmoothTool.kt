/*
 * Smooths a track by repeated neighbour averaging, each pass reading only the result of the pass
 * before.
 */
package com.fenvilor.xiaomionline.map

import com.baidu.mapapi.model.LatLng

/**
 * 轨迹平滑: each pass moves every inner point halfway to the middle of its two neighbours (weights
 * 1/4, 1/2, 1/4); the intensity is the number of passes. The first and last points stay, and a
 * straight, evenly spaced run stays as it is.
 */
class PathSmoothTool {
    private var intensity = 3

    fun setIntensity(intensity: Int) {
        this.intensity = intensity
    }

    fun pathOptimize(points: List<LatLng>): List<LatLng> {
        var path = points
        // An intensity of 0 or below skips the loop and returns the input; lists of fewer than
        // three points also come back unchanged.
        repeat(intensity) {
            val last = path
            path = last.mapIndexed { i, point ->
                if (i == 0 || i == last.lastIndex) {
                    point
                } else {
                    // Example: latitudes 0, 4, 0 give a middle of (0 + 8 + 0) / 4 = 2 after one
                    // pass.
                    LatLng(
                        (last[i - 1].latitude + 2 * point.latitude + last[i + 1].latitude) / 4,
                        (last[i - 1].longitude + 2 * point.longitude + last[i + 1].longitude) / 4
                    )
                }
            }
        }
        return path
    }
}
