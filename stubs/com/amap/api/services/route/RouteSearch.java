// Stand-in for the AMap search SDK (com.amap.api:search, com.amap.api.services.*). Place search, geocoding and
// route planning are answered by AMap's servers, which can't be reached here, so this stand-in asks the device:
// a position is named and places are found by Android's Geocoder (a position it knows nothing of is named by its
// coordinates), a route is the straight line between its two points (length from AMapUtils.calculateLineDistance).
// Answers come asynchronously on the caller's looper with the result code 0 (success in the SDK versions the app
// was written for). Only the classes and members the app calls are present.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each calculate…Asyn call answers from the two end points alone; the AMap SDK gets real routes
 * for bus, car and foot from its servers.
 */
public class RouteSearch {
    public static final int BusDefault = 0;
    public static final int BusLeaseChange = 2;
    public static final int BusLeaseWalk = 3;
    public static final int BusNoSubway = 5;
    public static final int DrivingMultiStrategy = 5;

    private final Handler handler;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** One step on one bus line, straight from the start to the end. */
    public void calculateBusRouteAsyn(RouteSearch.BusRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        // The bus path is a single step with a single line item over the straight segment. The
        // SDK's bus paths come from the server and are split into the walking and riding legs of
        // the trip.
        BusStep step = new BusStep(null, Collections.singletonList(new RouteBusLineItem(line(fromAndTo))));
        final BusRouteResult result = new BusRouteResult(fromAndTo,
                Collections.singletonList(new BusPath(length(fromAndTo), Collections.singletonList(step))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusRouteSearched(result, 0);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        DrivePath path = new DrivePath(length(fromAndTo), Collections.singletonList(new DriveStep(line(fromAndTo))));
        final DriveRouteResult result = new DriveRouteResult(fromAndTo, Collections.singletonList(path));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, 0);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(RouteSearch.WalkRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        WalkPath path = new WalkPath(length(fromAndTo), Collections.singletonList(new WalkStep(line(fromAndTo))));
        final WalkRouteResult result = new WalkRouteResult(fromAndTo, Collections.singletonList(path));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, 0);
                }
            }
        });
    }

    private static List<LatLonPoint> line(FromAndTo fromAndTo) {
        return Arrays.asList(fromAndTo.from, fromAndTo.to);
    }

    private static float length(FromAndTo fromAndTo) {
        // This is the straight-line distance, so it is never longer than the road or transit route
        // of the same two points that the SDK would report.
        return AMapUtils.calculateLineDistance(
                new LatLng(fromAndTo.from.getLatitude(), fromAndTo.from.getLongitude()),
                new LatLng(fromAndTo.to.getLatitude(), fromAndTo.to.getLongitude()));
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode, city and nightFlag arguments are dropped, so every bus query with the same
         * points gives the same answer. The SDK sends them with the search.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode, passedByPoints, avoidPolygons and avoidRoad arguments are dropped. The line
         * never passes the given points and never avoids the given areas or road, unlike the SDK's
         * driving search, which plans with them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode argument is dropped here, while the SDK passes it on to the walking search.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }
}
