/*
 * Scroll listener for a LoadMoreListView: it passes every event on to the list's own
 * onScrollListener, records whether the end of the list is in view, and tries to load more when
 * scrolling stops there.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final LoadMoreListView loadMoreListView;

    LoadMoreScrollListener(LoadMoreListView view) {
        this.loadMoreListView = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (loadMoreListView.onScrollListener != null) {
            loadMoreListView.onScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            if (loadMoreListView.lastItemVisible) {
                loadMoreListView.tryLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadMoreListView.onScrollListener != null) {
            loadMoreListView.onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // 滑动到接近最后一项时标记为可加载更多
        loadMoreListView.lastItemVisible = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }
}
