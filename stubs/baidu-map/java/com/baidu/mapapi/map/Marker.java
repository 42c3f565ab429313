// Stand-in for the Baidu map SDK (com.baidu.mapapi): the handle of a marker, handed to its info window's content.
package com.baidu.mapapi.map;

public final class Marker {
}
