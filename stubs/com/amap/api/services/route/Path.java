// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in answers from the
// query alone: a reverse-geocoded address is the position itself, a route is the straight line between its two
// points (length from AMapUtils.calculateLineDistance), a place search finds no places. Answers come
// asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app was written
// for). Only the classes and members the app calls are present.
package com.amap.api.services.route;

public class Path {
    private final float distance;

    Path(float distance) {
        this.distance = distance;
    }

    /** Length in metres. */
    public float getDistance() {
        return distance;
    }
}
