/*
 * Linear manager that sizes the RecyclerView to its content and refuses to scroll in either
 * direction.
 */
package com.brivevex.tutu.ui.customeview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager for short goods/order lists that sit inside a scroll view
 * ({@link OverSrollView}). The list is measured to its full height and never scrolls by itself,
 * so the outer scroll view does all scrolling.
 */
public class GoodListLayoutManage extends LinearLayoutManager {

    public GoodListLayoutManage(Activity activity, int orientation, boolean reverseLayout) {
        super(activity, orientation, reverseLayout);
        // Lets the RecyclerView size itself to all rows under a wrap_content height.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
