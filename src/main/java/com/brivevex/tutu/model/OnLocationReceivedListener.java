package com.brivevex.tutu.model;

import com.amap.api.location.AMapLocation;

/**
 * Callback for a location fix from LocationGetter / the map.
 */
public interface OnLocationReceivedListener {

    /**
     * @param location    the parsed location, with an error message set when locating failed
     * @param fromCache   true when the value came from cache (or the map listener) rather than a new fix
     * @param aMapLocation the raw AMap location, may be null
     */
    void onLocationReceived(LocationDetails location, boolean fromCache, AMapLocation aMapLocation);
}
