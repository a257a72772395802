/*
 * Scroll listener that first relays each scroll callback to the caller-set listener held on
 * LoadMoreListView. It then tracks whether the end of the list is in view, and when scrolling
 * comes to rest there it asks the wrapper to try loading more.
 */
package com.brivevex.tutu.ui.pullView;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final LoadMoreListView loadMoreListView;

    LoadMoreScrollListener(LoadMoreListView loadMoreListView) {
        this.loadMoreListView = loadMoreListView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (loadMoreListView.scrollListener != null) {
            loadMoreListView.scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            if (loadMoreListView.lastItemVisible) {
                loadMoreListView.tryLoadMore();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (loadMoreListView.scrollListener != null) {
            loadMoreListView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // This turns true one item early: first 10, visible 9 and total 20 give 19 >= 19.
        loadMoreListView.lastItemVisible = (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }
}
