// Stand-in for the map view of the served AMap 3dmap SDK, whose camera and drawing live in its native GL engine,
// which doesn't run under Robolectric. These classes (MapView, AMap, UiSettings, CameraUpdate, CameraUpdateFactory,
// model.Marker, model.Polyline) take the place of the served ones of the same names; the rest of the SDK (LatLng,
// CameraPosition, MarkerOptions, AMapUtils, ...) is the served one. The camera is kept in Java: moves and animations
// report to OnCameraChangeListener, a drag on the view scrolls it (Web Mercator pixels at the zoom level), and
// markers and lines are kept without being drawn. Only the members the app calls are present.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here; the SDK's MapView needs them to create, pause, resume
     * and free its map.
     */
    public final void onCreate(Bundle savedInstanceState) {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }

    public final void onSaveInstanceState(Bundle outState) {
    }

    /** One finger drags the map: the camera follows the finger and settles when it is lifted. */
    @Override public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch falls through to FrameLayout, so pinching doesn't zoom the map as it does in
        // the SDK.
        if (!map.getUiSettings().isScrollGesturesEnabled() || event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                map.moving(CameraUpdateFactory.scrollBy(lastX - event.getX(), lastY - event.getY()));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.moveCamera(CameraUpdateFactory.scrollBy(lastX - event.getX(), lastY - event.getY()));
                return true;
            default:
                return true;
        }
    }
}
