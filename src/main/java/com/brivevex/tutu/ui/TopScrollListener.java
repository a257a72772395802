/*
 * Shows FragmentMainBack's top tab only when the list sits exactly at its start. On each scroll it
 * takes the first visible item from the stored list's LinearLayoutManager. It reports the tab
 * visible only when that item is position 0 and its top edge is at 0.
 */
package com.brivevex.tutu.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

// 用于监听顶部tab选项的显示与隐藏
class TopScrollListener extends RecyclerView.OnScrollListener {
    final PullToRefreshRecyclerView recyclerView;
    final FragmentMainBack back;

    TopScrollListener(final FragmentMainBack back, final PullToRefreshRecyclerView recyclerView) {
        this.back = back;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The stored PullToRefreshRecyclerView is used rather than the callback's argument. Its
        // layout manager must be a LinearLayoutManager or this cast fails.
        LinearLayoutManager manager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int pos = manager.findFirstVisibleItemPosition();
        View sView = manager.findViewByPosition(pos);
        // When no first item is laid out, for example an empty list giving NO_POSITION, the tab's
        // visibility is left as it is.
        if (sView == null) {
            return;
        }
        int top = sView.getTop();
        if (top == 0 && pos == 0) {
            back.setTopTabVisibility(true);
        } else {
            back.setTopTabVisibility(false);
        }
    }
}
