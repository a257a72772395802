// Stand-in for the map view of the served AMap 3dmap SDK, whose camera and drawing live in its native GL engine,
// which doesn't run under Robolectric. These classes (MapView, AMap, UiSettings, CameraUpdate, CameraUpdateFactory,
// model.Marker, model.Polyline) take the place of the served ones of the same names; the rest of the SDK (LatLng,
// CameraPosition, MarkerOptions, AMapUtils, ...) is the served one. The camera is kept in Java: moves and animations
// report to OnCameraChangeListener, a drag on the view scrolls it (Web Mercator pixels at the zoom level), and
// markers and lines are kept without being drawn. Only the members the app calls are present.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> map;

    public Polyline(List<Polyline> map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
