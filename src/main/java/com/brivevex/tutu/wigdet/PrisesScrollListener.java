/*
 * Records in ViewPrisesList.status whether the list sits exactly at its top, and recomputes it on
 * every onScroll call. Scroll-state changes are ignored.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps ViewPrisesList.status up to date: 0 while the comment list shows its very top, 1
 * otherwise. checkStatus reads it to decide whether a downward drag may open the store header.
 */
class PrisesScrollListener implements AbsListView.OnScrollListener {
    final ViewPrisesList list;

    PrisesScrollListener(ViewPrisesList list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // The list counts as at its top when adapter row 0 is visible and its view starts no
        // higher than the top padding. With no child laid out, an empty list also counts as at its
        // top.
        boolean atTop = firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop());
        list.status = atTop ? 0 : 1;
    }
}
