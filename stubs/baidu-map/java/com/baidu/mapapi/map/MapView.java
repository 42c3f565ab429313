// Stand-in for the Baidu map SDK (com.baidu.mapapi): a plain map view; it paints the base colour of its map type, tile lines that move with the camera (green while the traffic layer is on) and the device location.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final double EARTH_RADIUS = 6378137;

    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private MyLocationData myLocationData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public void setMapStatus(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
        invalidate();
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        invalidate();
    }

    public void setTrafficEnabled(boolean trafficEnabled) {
        this.trafficEnabled = trafficEnabled;
        invalidate();
    }

    public void setMyLocationData(MyLocationData myLocationData) {
        this.myLocationData = myLocationData;
        invalidate();
    }

    /**
     * Paints a flat colour with a 256-pixel grid and a location dot in place of map tiles, roads
     * and labels, unlike the Baidu SDK, which renders real map data around the camera.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF2F3D2E : 0xFFF3F1EC);
        double worldSize = Projection.worldSize(mapStatus.zoom);
        float left = (float) ((getWidth() / 2.0 - Projection.x(mapStatus.target.longitude) * worldSize) % Projection.TILE_SIZE);
        float top = (float) ((getHeight() / 2.0 - Projection.y(mapStatus.target.latitude) * worldSize) % Projection.TILE_SIZE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Traffic only recolours the grid lines in this stub, whereas the Baidu SDK draws live
        // traffic over the roads.
        paint.setColor(trafficEnabled ? 0xFF35B558 : 0x22000000);
        for (float x = left; x < getWidth(); x += Projection.TILE_SIZE) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = top; y < getHeight(); y += Projection.TILE_SIZE) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        if (myLocationData != null) {
            Point point = new Projection(mapStatus, getWidth(), getHeight())
                    .toScreenLocation(new LatLng(myLocationData.latitude, myLocationData.longitude));
            double metersPerPixel = Math.cos(Math.toRadians(myLocationData.latitude)) * 2 * Math.PI * EARTH_RADIUS / worldSize;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x333385FF);
            canvas.drawCircle(point.x, point.y, (float) (myLocationData.accuracy / metersPerPixel), paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(point.x, point.y, 12, paint);
            paint.setColor(0xFF3385FF);
            canvas.drawCircle(point.x, point.y, 9, paint);
        }
    }
}
