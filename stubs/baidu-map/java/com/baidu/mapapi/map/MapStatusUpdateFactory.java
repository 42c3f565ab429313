// Stand-in for the Baidu map SDK (com.baidu.mapapi): the camera changes the map pages ask for.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    /** The closest zoom level of the map. */
    static final float MAX_ZOOM = 21f;

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return (current, width, height) -> new MapStatus(latLng, current.zoom);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return (current, width, height) -> new MapStatus(latLng, zoom);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return (current, width, height) -> new MapStatus(current.target, zoom);
    }

    /** The closest camera that shows the whole box inside the map less the paddings (pixels). */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return (current, width, height) -> {
            double west = Projection.x(bounds.southwest.longitude);
            double east = Projection.x(bounds.northeast.longitude);
            double north = Projection.y(bounds.northeast.latitude);
            double south = Projection.y(bounds.southwest.latitude);
            double scale = Math.min((width - paddingLeft - paddingRight) / (east - west),
                    (height - paddingTop - paddingBottom) / (south - north));
            float zoom = (float) Math.min(MAX_ZOOM, Math.log(scale / Projection.TILE_SIZE) / Math.log(2));
            // the box's centre goes to the centre of the padded area
            double worldSize = Projection.worldSize(zoom);
            double x = (west + east) / 2 - (paddingLeft - paddingRight) / 2.0 / worldSize;
            double y = (north + south) / 2 - (paddingTop - paddingBottom) / 2.0 / worldSize;
            return new MapStatus(new LatLng(Projection.latitude(y), Projection.longitude(x)), zoom);
        };
    }
}
