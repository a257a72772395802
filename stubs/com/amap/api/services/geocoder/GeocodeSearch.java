// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in answers from the
// query alone: a reverse-geocoded address is the position itself, a route is the straight line between its two
// points (length from AMapUtils.calculateLineDistance), a place search finds no places. Answers come
// asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app was written
// for). Only the classes and members the app calls are present.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public final class GeocodeSearch {
    private final Handler handler;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The address of a position is the position itself ("latitude,longitude"); its named parts are empty. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = new RegeocodeAddress(String.format(Locale.US, "%.6f,%.6f",
                query.getPoint().getLatitude(), query.getPoint().getLongitude()));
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
