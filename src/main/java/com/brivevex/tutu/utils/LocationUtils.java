/*
 * Range checks for latitude and longitude, and a check that at least one of the GPS or network
 * location providers is switched on.
 */
package com.brivevex.tutu.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Coordinate checks and whether the device's location service is switched on.
 */
public class LocationUtils {

    private LocationUtils() {
    }

    /** Latitude within -90..90 (inclusive). */
    public static boolean isValidateLatitude(double latitude) {
        // NaN fails both comparisons and is therefore invalid.
        return latitude >= -90 && latitude <= 90;
    }

    /** Longitude within -180..180 (inclusive). */
    public static boolean isValidateLogitude(double longitude) {
        return longitude >= -180 && longitude <= 180;
    }

    /** Whether GPS or network location is enabled on the device. */
    public static boolean isLocationAccessable(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        try {
            // Reports only whether a provider is enabled, not whether the app holds location
            // permission or a fix is available.
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
