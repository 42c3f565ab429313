// Stand-in for the Baidu map SDK (com.baidu.mapapi): the Web Mercator projection between coordinates and a map's pixels.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    /** Pixels of the whole world at zoom level 0. */
    static final double TILE_SIZE = 256;

    private final MapStatus status;
    private final int width;
    private final int height;

    public Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double worldSize = worldSize(status.zoom);
        return new Point(
                (int) Math.round((x(latLng.longitude) - x(status.target.longitude)) * worldSize + width / 2.0),
                (int) Math.round((y(latLng.latitude) - y(status.target.latitude)) * worldSize + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double worldSize = worldSize(status.zoom);
        return new LatLng(
                latitude(y(status.target.latitude) + (point.y - height / 2.0) / worldSize),
                longitude(x(status.target.longitude) + (point.x - width / 2.0) / worldSize));
    }

    static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    /** Share of the world's width west of the longitude, 0..1. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Share of the world's height north of the latitude, 0..1. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
