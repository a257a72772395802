// Stand-in for the AMap route overlays (com.amap.api.maps.overlay.*RouteOverlay, which no served 3dmap artifact
// contains). They draw a searched route on the served AMap: start/end markers and the path as polylines.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath path;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.path = path;
    }

    @Override
    protected void addPath() {
        if (path == null || path.getSteps() == null) {
            return;
        }
        for (WalkStep step : path.getSteps()) {
            addLine(step.getPolyline(), WALK_COLOR, false);
        }
    }
}
