/*
 * Records the list's first visible row into lastCount on every touch so that OrderRequestCallback
 * can scroll back to it. Returning false leaves the touch for the list to handle as usual.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.view.MotionEvent;
import android.view.View;

class ScrollPositionListener implements View.OnTouchListener {
    final ViewOrderShow owner;

    ScrollPositionListener(ViewOrderShow viewOrderShow) {
        owner = viewOrderShow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.lastCount = owner.listView.getFirstVisiblePosition();
        return false;
    }
}
