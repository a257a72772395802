// Stand-in for the AMap route overlays (com.amap.api.maps.overlay.*RouteOverlay, which no served 3dmap artifact
// contains). They draw a searched route on the served AMap: start/end markers and the path as polylines.
// Common part: markers, polylines, removal and zooming the camera to the whole route.
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay {
    static final int WALK_COLOR = Color.parseColor("#6DB74D");
    static final int BUS_COLOR = Color.parseColor("#0C86DD");
    static final int DRIVE_COLOR = Color.parseColor("#537EDC");
    private static final float LINE_WIDTH = 18f;
    private static final int SPAN_PADDING = 100;

    protected final Context context;
    protected final AMap aMap;
    private final LatLng start;
    private final LatLng end;
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<LatLng> routePoints = new ArrayList<>();

    RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** Subclasses draw the path's segments with addLine. */
    protected abstract void addPath();

    /** Draws one segment of the route; fewer than two points draw nothing. */
    protected final void addLine(List<LatLonPoint> points, int color, boolean dotted) {
        if (points == null || points.size() < 2) {
            return;
        }
        PolylineOptions options = new PolylineOptions().width(LINE_WIDTH).color(color).setDottedLine(dotted);
        for (LatLonPoint point : points) {
            LatLng latLng = toLatLng(point);
            options.add(latLng);
            routePoints.add(latLng);
        }
        Polyline polyline = aMap.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    public void addToMap() {
        addMarker(start, "起点", BitmapDescriptorFactory.HUE_GREEN);
        addMarker(end, "终点", BitmapDescriptorFactory.HUE_RED);
        addPath();
    }

    private void addMarker(LatLng position, String title, float hue) {
        if (position == null) {
            return;
        }
        Marker marker = aMap.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(hue)));
        if (marker != null) {
            markers.add(marker);
        }
    }

    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        polylines.clear();
        markers.clear();
        routePoints.clear();
    }

    /** Moves the camera so the start, the end and the whole drawn path are visible. */
    public void zoomToSpan() {
        if (start == null || end == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder().include(start).include(end);
        for (LatLng point : routePoints) {
            builder.include(point);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }
}
