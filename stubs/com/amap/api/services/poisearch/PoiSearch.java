// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in asks the device:
// a position is named and places are found by Android's Geocoder (a position it knows nothing of is named by its
// coordinates), a route is the straight line between its two points (length from AMapUtils.calculateLineDistance).
// Answers come asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app
// was written for). Only the classes and members the app calls are present.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    private final Geocoder geocoder;
    private final Query query;
    private final Handler handler;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        geocoder = new Geocoder(context, Locale.getDefault());
        this.query = query;
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * One page of the places the device's geocoder gives: with a bound, those it gives at the bound's centre that
     * lie within the radius, nearest first where the bound asks for it (a geocoder can't narrow them by the
     * keyword); without one, those it finds by the keyword. A place is shown by its street address (the snippet)
     * and its province, city and district; one without coordinates can't be shown and is left out.
     */
    public void searchPOIAsyn() {
        int upTo = (query.pageNum + 1) * query.pageSize;
        List<Address> places = new ArrayList<>();
        try {
            List<Address> found = bound != null
                    ? geocoder.getFromLocation(bound.center.getLatitude(), bound.center.getLongitude(), upTo)
                    : geocoder.getFromLocationName(query.query, upTo);
            for (Address place : found != null ? found : Collections.<Address>emptyList()) {
                if (place.hasLatitude() && place.hasLongitude()
                        && (bound == null || distance(place) <= bound.radiusInMeters)) {
                    places.add(place);
                }
            }
        } catch (IOException e) {
            // The geocoder can't be reached: it finds no places.
        }
        if (bound != null && bound.isDistanceSort) {
            Collections.sort(places, new Comparator<Address>() {
                @Override
                public int compare(Address one, Address other) {
                    return Float.compare(distance(one), distance(other));
                }
            });
        }
        final PoiResult result = new PoiResult();
        for (Address place : places.subList(Math.min(query.pageNum * query.pageSize, places.size()),
                Math.min(upTo, places.size()))) {
            PoiItem item = new PoiItem(null, new LatLonPoint(place.getLatitude(), place.getLongitude()),
                    orEmpty(place.getFeatureName()),
                    orEmpty(place.getThoroughfare()) + orEmpty(place.getSubThoroughfare()));
            item.setProvinceName(orEmpty(place.getAdminArea()));
            item.setCityName(orEmpty(place.getLocality()));
            item.setAdName(orEmpty(place.getSubLocality()));
            result.getPois().add(item);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 0);
                }
            }
        });
    }

    /** Metres from the bound's centre to the place. */
    private float distance(Address place) {
        return AMapUtils.calculateLineDistance(new LatLng(bound.center.getLatitude(), bound.center.getLongitude()),
                new LatLng(place.getLatitude(), place.getLongitude()));
    }

    private static String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static class Query {
        private final String query;
        private int pageNum;
        private int pageSize = 20;

        /**
         * This stub drops the category and city; the AMap SDK uses them to narrow a keyword
         * search.
         */
        public Query(String query, String category, String city) {
            this.query = query;
        }

        /** The page to give, the first being 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
