// Stand-in for the map view of the served AMap 3dmap SDK, whose camera and drawing live in its native GL engine,
// which doesn't run under Robolectric. These classes (MapView, AMap, UiSettings, CameraUpdate, CameraUpdateFactory,
// model.Marker, model.Polyline) take the place of the served ones of the same names; the rest of the SDK (LatLng,
// CameraPosition, MarkerOptions, AMapUtils, ...) is the served one. The camera is kept in Java: moves and animations
// report to OnCameraChangeListener, a drag on the view scrolls it (Web Mercator pixels at the zoom level), and
// markers and lines are kept without being drawn. Only the members the app calls are present.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;
    /** The size of the world in pixels at zoom 0 (one 256-pixel tile). */
    private static final double TILE = 256;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((from, width, height) -> at(target, zoom));
    }

    /** Moves the center by the given pixels of the view (a drag the other way). */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((from, width, height) -> {
            double scale = Math.pow(2, from.zoom);
            double x = x(from.target.longitude) + xPixel / (TILE * scale);
            double y = y(from.target.latitude) + yPixel / (TILE * scale);
            return at(new LatLng(latitude(y), longitude(x)), from.zoom);
        });
    }

    /** Centers the bounds and zooms so that they fit the view less the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((from, width, height) -> {
            double west = x(bounds.southwest.longitude), east = x(bounds.northeast.longitude);
            double north = y(bounds.northeast.latitude), south = y(bounds.southwest.latitude);
            LatLng center = new LatLng(latitude((north + south) / 2), longitude((west + east) / 2));
            float zoom = from.zoom;
            if (width > 2 * padding && height > 2 * padding) {
                double span = Math.max((east - west) / (width - 2 * padding), (south - north) / (height - 2 * padding));
                zoom = span > 0 ? (float) (Math.log(1 / (span * TILE)) / Math.log(2)) : MAX_ZOOM;
            }
            return at(center, zoom);
        });
    }

    private static CameraPosition at(LatLng target, float zoom) {
        return new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)), 0, 0);
    }

    // Web Mercator: x and y of the world square as fractions 0..1 from the west and the north.

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double x) {
        return x * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
