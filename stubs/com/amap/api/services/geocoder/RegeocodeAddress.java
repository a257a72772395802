// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in asks the device:
// a position is named and places are found by Android's Geocoder (a position it knows nothing of is named by its
// coordinates), a route is the straight line between its two points (length from AMapUtils.calculateLineDistance).
// Answers come asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app
// was written for). Only the classes and members the app calls are present.
// The named parts of a position, from an android.location.Address; the SDK's township, roads and crossroads
// have no part there and stay empty, as the SDK gives them where it knows none.
package com.amap.api.services.geocoder;

import android.location.Address;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String neighborhood;
    private final String building;
    private final StreetNumber streetNumber;

    /** A position the geocoder knows nothing of: only the formatted address is given. */
    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
        province = city = district = neighborhood = building = "";
        streetNumber = new StreetNumber("", "");
    }

    /** The place's name (the Address's feature) is the neighbourhood, its premises the building. */
    RegeocodeAddress(Address address) {
        province = orEmpty(address.getAdminArea());
        city = orEmpty(address.getLocality());
        district = orEmpty(address.getSubLocality());
        neighborhood = orEmpty(address.getFeatureName());
        building = orEmpty(address.getPremises());
        streetNumber = new StreetNumber(orEmpty(address.getThoroughfare()), orEmpty(address.getSubThoroughfare()));
        // As the SDK gives it: province, city and district first (FragmentMap cuts them off to get the street).
        String parts = province + city + district + streetNumber.getStreet() + streetNumber.getNumber() + neighborhood;
        formatAddress = parts.isEmpty() && address.getMaxAddressLineIndex() >= 0 ? orEmpty(address.getAddressLine(0))
                : parts;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return "";
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getBuilding() {
        return building;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<?> getRoads() {
        return Collections.emptyList();
    }

    public List<?> getCrossroads() {
        return Collections.emptyList();
    }

    private static String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
