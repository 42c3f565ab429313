// Stand-in for the Baidu map SDK (com.baidu.mapapi): the device location that a map view shows.
package com.baidu.mapapi.map;

public final class MyLocationData {
    public final double latitude;
    public final double longitude;
    /** Radius of the fix's uncertainty, metres. */
    public final float accuracy;

    public MyLocationData(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
