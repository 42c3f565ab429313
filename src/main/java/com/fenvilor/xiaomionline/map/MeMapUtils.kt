/*
 * Coordinate maths for the map pages, plus two thin calls into the Baidu map SDK's initializer.
 * wgs84ToGcj02 applies the forward offset, and gcj02ToWgs84 inverts it by calling it repeatedly,
 * so a change to the forward formula changes both directions. getRadiusEndPoint works on a plain
 * sphere with no offset applied.
 */
package com.fenvilor.xiaomionline.map

import android.content.Context
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.model.LatLng
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 地图工具: map SDK set-up, and the conversions between the devices' GPS coordinates (WGS-84) and
 * the map's (GCJ-02).
 */
object MeMapUtils {
    // GCJ-02: Krasovsky 1940 ellipsoid, semi-major axis and eccentricity squared
    private const val GCJ_A = 6378245.0
    private const val GCJ_EE = 0.00669342162296594323

    /**
     * getRadiusEndPoint divides metres by this radius to get an angle in radians.
     */
    private const val EARTH_RADIUS = 6378137.0

    /**
     * 地图隐私合规: isContains tells the SDK that the privacy policy the user agreed to covers it.
     */
    fun setMapPrivacy(context: Context, isContains: Boolean) {
        SDKInitializer.setAgreePrivacy(context, isContains)
    }

    fun init(context: Context) {
        SDKInitializer.initialize(context)
    }

    /**
     * WGS-84 to GCJ-02 by the published offset formula. Outside China the two are the same.
     */
    fun wgs84ToGcj02(lat: Double, lon: Double): LatLng {
        // The bounding rectangle in outOfChina decides; a point outside it gets no offset at all.
        if (outOfChina(lat, lon)) {
            return LatLng(lat, lon)
        }
        val x = lon - 105.0
        val y = lat - 35.0
        // The two series give the raw offsets along latitude and longitude, which the lines below
        // scale into degrees.
        var dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
            (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0 +
            (160.0 * sin(y / 12.0 * PI) + 320.0 * sin(y * PI / 30.0)) * 2.0 / 3.0
        var dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
            (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0 +
            (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        val radLat = Math.toRadians(lat)
        // magic is 1 − e²·sin²(lat). From it the next two lines build the ellipsoid's meridian
        // radius a(1 − e²)/magic^1.5 and its prime-vertical radius a/√magic.
        val magic = 1 - GCJ_EE * sin(radLat) * sin(radLat)
        // Dividing by radius × π/180, the length of one degree, turns each offset into degrees;
        // the longitude degree is also shortened by cos(lat).
        dLat = dLat * 180.0 / ((GCJ_A * (1 - GCJ_EE)) / (magic * sqrt(magic)) * PI)
        dLon = dLon * 180.0 / (GCJ_A / sqrt(magic) * cos(radLat) * PI)
        return LatLng(lat + dLat, lon + dLon)
    }

    /**
     * GCJ-02 to WGS-84: the point whose wgs84ToGcj02 gives (lat, lon), found by moving a guess by
     * what its conversion misses; three rounds bring the miss far below the 6 digits saved.
     */
    fun gcj02ToWgs84(lat: Double, lon: Double): LatLng {
        var wgsLat = lat
        var wgsLon = lon
        // Each round converts the current guess forward and adds back the gap to the target. For
        // example, a guess whose GCJ-02 latitude lands 0.002° too far north moves 0.002° south.
        // The offset changes slowly with position, so the gap shrinks quickly.
        repeat(3) {
            val gcj = wgs84ToGcj02(wgsLat, wgsLon)
            wgsLat += lat - gcj.latitude
            wgsLon += lon - gcj.longitude
        }
        return LatLng(wgsLat, wgsLon)
    }

    /**
     * The point meters away from start, in the direction angle degrees counterclockwise from east
     * (0: east, 90: north), on a sphere of the earth's equatorial radius.
     */
    fun getRadiusEndPoint(start: LatLng, meters: Int, angle: Float): LatLng {
        val distance = meters / EARTH_RADIUS
        // Turns the counterclockwise-from-east angle into a compass bearing: 0 gives 90 (east) and
        // 90 gives 0 (north).
        val bearing = Math.toRadians(90.0 - angle)
        val lat1 = Math.toRadians(start.latitude)
        // Great-circle destination from the start latitude, the bearing and the angular distance.
        val lat2 = asin(sin(lat1) * cos(distance) + cos(lat1) * sin(distance) * cos(bearing))
        val dLon = atan2(sin(bearing) * sin(distance) * cos(lat1), cos(distance) - sin(lat1) * sin(lat2))
        return LatLng(Math.toDegrees(lat2), start.longitude + Math.toDegrees(dLon))
    }

    private fun outOfChina(lat: Double, lon: Double) =
        lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271
}
