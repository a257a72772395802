/*
 * Recomputes the top-of-list flag on every scroll callback from the first visible position and the
 * first child's offset.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps ViewGoodsList.loadState up to date: 0 while the list shows its very top, 1 otherwise.
 * checkStatus reads it to decide whether a downward drag may open the store header.
 */
class GoodsListScrollListener implements AbsListView.OnScrollListener {
    final ViewGoodsList list;

    GoodsListScrollListener(ViewGoodsList list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        // Position 0 alone isn't enough, because the first row can be partly scrolled off; its top
        // must also be at or below the top padding. A list with no children counts as being at the
        // top.
        boolean atTop = firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop());
        list.loadState = atTop ? 0 : 1;
    }
}
