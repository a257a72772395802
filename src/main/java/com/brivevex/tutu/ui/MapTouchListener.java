/*
 * Watches touches dispatched through the activity for the map. A new touch marks the map as
 * validated, while any event with two or more pointers clears that flag and records the current
 * camera zoom.
 */
package com.brivevex.tutu.ui;

import android.view.MotionEvent;

/**
 * 处理触摸事件，多指触摸时记录地图当前缩放级别
 */
class MapTouchListener implements ActivityBase.OnActivityDispatchTouchEventListener {

    final FragmentMap map;

    MapTouchListener(FragmentMap fragmentmap) {
        map = fragmentmap;
    }

    @Override
    public boolean onActivityDispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                map.isValidated = true;
                break;
        }
        if (event.getPointerCount() > 1) {
            map.isValidated = false;
            if (map.aMap.getCameraPosition() != null) {
                map.zoomLevel = map.aMap.getCameraPosition().zoom;
            }
        }
        // Returning false leaves the event to normal dispatch.
        return false;
    }
}
