// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in answers from the
// query alone: a reverse-geocoded address is the position itself, a route is the straight line between its two
// points (length from AMapUtils.calculateLineDistance), a place search finds no places. Answers come
// asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app was written
// for). Only the classes and members the app calls are present.
// Only the formatted address is known; the named parts are empty, as the SDK gives them where it knows none.
package com.amap.api.services.geocoder;

import java.util.Collections;
import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getTownship() {
        return "";
    }

    public String getNeighborhood() {
        return "";
    }

    public String getBuilding() {
        return "";
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber();
    }

    public List<?> getRoads() {
        return Collections.emptyList();
    }

    public List<?> getCrossroads() {
        return Collections.emptyList();
    }
}
