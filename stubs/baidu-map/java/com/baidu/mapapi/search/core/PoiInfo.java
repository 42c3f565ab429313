// Stand-in for the Baidu map SDK (com.baidu.mapapi): a place found by the POI search or the reverse geocoding.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public final class PoiInfo {
    public final String name;
    public final String address;
    public final String city;
    public final LatLng location;

    public PoiInfo(String name, String address, String city, LatLng location) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.location = location;
    }
}
