// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in answers from the
// query alone: a reverse-geocoded address is the position itself, a route is the straight line between its two
// points (length from AMapUtils.calculateLineDistance), a place search finds no places. Answers come
// asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app was written
// for). Only the classes and members the app calls are present.
// A place of a place search; the stand-in's searches find none.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint point;
    private final String snippet;
    private String provinceName;
    private String cityName;
    private String adName;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.point = point;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
