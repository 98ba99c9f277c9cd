// Stand-in for the AMap search SDK (com.amap.api.services): AMap's place service can't be had here, so searches
// run over this in-memory list of places, which starts empty and is filled with add().
package com.amap.api.services.core;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {

    private static final List<PoiItem> PLACES = new ArrayList<>();

    private Places() {
    }

    public static synchronized void add(PoiItem place) {
        PLACES.add(place);
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    public static synchronized List<PoiItem> all() {
        return new ArrayList<>(PLACES);
    }

    /** Metres between two points. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    /** The places within radius metres of center, nearest first. */
    public static List<PoiItem> near(List<PoiItem> places, final LatLonPoint center, float radius, boolean sortByDistance) {
        List<PoiItem> near = new ArrayList<>();
        for (PoiItem place : places) {
            if (distance(center, place.getLatLonPoint()) <= radius) {
                near.add(place);
            }
        }
        if (sortByDistance) {
            Collections.sort(near, (p1, p2) -> Float.compare(distance(center, p1.getLatLonPoint()),
                    distance(center, p2.getLatLonPoint())));
        }
        return near;
    }
}
