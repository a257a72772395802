// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in asks the device:
// a position is named and places are found by Android's Geocoder (a position it knows nothing of is named by its
// coordinates), a route is the straight line between its two points (length from AMapUtils.calculateLineDistance).
// Answers come asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app
// was written for). Only the classes and members the app calls are present.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class GeocodeSearch {
    private final Geocoder geocoder;
    private final Handler handler;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        geocoder = new Geocoder(context, Locale.getDefault());
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The position's address is the first the device's geocoder gives for it; where the geocoder knows nothing, it
     * is the position itself ("latitude,longitude") with empty named parts.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        RegeocodeAddress named = null;
        try {
            List<Address> found = geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                named = new RegeocodeAddress(found.get(0));
            }
        } catch (IOException e) {
            // The geocoder can't be reached: it knows nothing of the position.
        }
        final RegeocodeAddress address = named != null ? named : new RegeocodeAddress(String.format(Locale.US,
                "%.6f,%.6f", point.getLatitude(), point.getLongitude()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), 0);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
