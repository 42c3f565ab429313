// Stand-in for the Baidu map SDK (com.baidu.mapapi): POI search by keyword in a city, over the places of places.tsv instead of Baidu's servers.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PoiSearch {
    private static List<PoiInfo> places;

    private PoiSearch() {
    }

    /** The places of the city whose name or address holds the keyword; an empty city means any city. */
    public static List<PoiInfo> searchInCity(String city, String keyword) {
        // Gives every match at once, synchronously, unlike Baidu's PoiSearch, which queries its
        // servers and delivers paged results to a listener.
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo place : places()) {
            if (place.city.contains(city) && (place.name.contains(keyword) || place.address.contains(keyword))) {
                found.add(place);
            }
        }
        return found;
    }

    /** places.tsv on the class path: name, address, city, latitude, longitude (GCJ-02); # starts a comment line. */
    static synchronized List<PoiInfo> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    PoiSearch.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] cells = line.split("\t");
                    places.add(new PoiInfo(cells[0], cells[1], cells[2],
                            new LatLng(Double.parseDouble(cells[3]), Double.parseDouble(cells[4]))));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return places;
    }
}
