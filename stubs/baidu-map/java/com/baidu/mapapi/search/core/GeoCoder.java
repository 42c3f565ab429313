// Stand-in for the Baidu map SDK (com.baidu.mapapi): reverse geocoding to the nearest of the places of places.tsv.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public final class GeoCoder {
    private GeoCoder() {
    }

    /** The place nearest to the location, or null when there are no places. */
    public static PoiInfo reverseGeoCode(LatLng location) {
        // Answers at once on the calling thread, unlike Baidu's GeoCoder, which returns its result
        // through a listener.
        PoiInfo nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        double cosLatitude = Math.cos(Math.toRadians(location.latitude));
        for (PoiInfo place : PoiSearch.places()) {
            double north = place.location.latitude - location.latitude;
            double east = (place.location.longitude - location.longitude) * cosLatitude;
            double distance = north * north + east * east;
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
