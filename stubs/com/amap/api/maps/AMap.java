// Stand-in for the map view of the served AMap 3dmap SDK, whose camera and drawing live in its native GL engine,
// which doesn't run under Robolectric. These classes (MapView, AMap, UiSettings, CameraUpdate, CameraUpdateFactory,
// model.Marker, model.Polyline) take the place of the served ones of the same names; the rest of the SDK (LatLng,
// CameraPosition, MarkerOptions, AMapUtils, ...) is the served one. The camera is kept in Java: moves and animations
// report to OnCameraChangeListener, a drag on the view scrolls it (Web Mercator pixels at the zoom level), and
// markers and lines are kept without being drawn. Only the members the app calls are present.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    /** AMap's first camera: Beijing at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    /** Where the blue dot of the location layer is. */
    private Location myLocation;
    private Runnable pendingAnimation;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        // The stand-in has no base map, so there are no map POIs to click.
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Turning the location layer on activates the location source, whose fixes place the blue dot. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> myLocation = location);
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * Ignored here, so the camera never follows the blue dot; in the SDK the type sets whether the
     * map follows or rotates with it.
     */
    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * The options are dropped, so the marker holds no position, title or icon, unlike the SDK's
     * marker, which draws them.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers);
        markers.add(marker);
        return marker;
    }

    /**
     * Likewise the line keeps none of its points, width or colour.
     */
    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        moving(update);
        finish(null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /** Moves the camera at once (onCameraChange) and reports the end of the move after the duration. */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelAnimation();
        moving(update);
        pendingAnimation = () -> {
            pendingAnimation = null;
            finish(callback);
        };
        view.postDelayed(pendingAnimation, Math.max(durationMs, 0));
    }

    /** Moves the camera and reports the move as still going on. */
    void moving(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
    }

    private void finish(CancelableCallback callback) {
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void cancelAnimation() {
        if (pendingAnimation != null) {
            view.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
        }
    }
}
