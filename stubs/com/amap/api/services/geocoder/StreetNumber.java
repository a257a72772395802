// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in asks the device:
// a position is named and places are found by Android's Geocoder (a position it knows nothing of is named by its
// coordinates), a route is the straight line between its two points (length from AMapUtils.calculateLineDistance).
// Answers come asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app
// was written for). Only the classes and members the app calls are present.
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String street;
    private final String number;

    StreetNumber(String street, String number) {
        this.street = street;
        this.number = number;
    }

    public String getStreet() {
        return street;
    }

    public String getNumber() {
        return number;
    }
}
