/*
 * Grid manager with auto-measure on and vertical scrolling off, so the grid takes its full content
 * height.
 */
package com.brivevex.tutu.ui.customeview;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout manager for small grids (e.g. coupon chips) placed inside a scrolling page: the grid
 * is measured to its full height and leaves scrolling to the page.
 */
public class GridListLayoutManager extends GridLayoutManager {

    public GridListLayoutManager(Activity activity, int spanCount) {
        super(activity, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        // Only vertical scrolling is refused; horizontal scrolling is left to the superclass.
        return false;
    }
}
