// Stand-in for the AMap route overlays (com.amap.api.maps.overlay.*RouteOverlay, which no served 3dmap artifact
// contains). They draw a searched route on the served AMap: start/end markers and the path as polylines.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;

public class BusRouteOverlay extends RouteOverlay {
    private final BusPath path;

    public BusRouteOverlay(Context context, AMap aMap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.path = path;
    }

    /** Each step: the walk to the stop (dotted), then the bus line(s). */
    @Override
    protected void addPath() {
        if (path == null || path.getSteps() == null) {
            return;
        }
        for (BusStep step : path.getSteps()) {
            if (step.getWalk() != null && step.getWalk().getSteps() != null) {
                for (WalkStep walkStep : step.getWalk().getSteps()) {
                    addLine(walkStep.getPolyline(), WALK_COLOR, true);
                }
            }
            if (step.getBusLines() != null && !step.getBusLines().isEmpty()) {
                // The first line is the one to take; the others are alternatives on the same stretch.
                RouteBusLineItem line = step.getBusLines().get(0);
                addLine(line.getPolyline(), BUS_COLOR, false);
            }
        }
    }
}
