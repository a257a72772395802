// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in asks the device:
// a position is named and places are found by Android's Geocoder (a position it knows nothing of is named by its
// coordinates), a route is the straight line between its two points (length from AMapUtils.calculateLineDistance).
// Answers come asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app
// was written for). Only the classes and members the app calls are present.
// A place of a place search (see PoiSearch): its point, its street address (the snippet) and its region.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint point;
    private final String snippet;
    private String provinceName;
    private String cityName;
    private String adName;

    /**
     * The id and title are dropped in this stub, so a place carries no id or title, unlike the
     * AMap SDK's PoiItem, which keeps both.
     */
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

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
