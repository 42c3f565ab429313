// Stand-in for the Baidu map SDK (com.baidu.mapapi): a camera change, worked out against the current camera and the map's size in pixels.
package com.baidu.mapapi.map;

public interface MapStatusUpdate {
    MapStatus newMapStatus(MapStatus current, int width, int height);
}
