/*
 * Refresh handler for PullRecyclerView. It delegates the pull check, and when a refresh begins it
 * notifies the listener with the RecyclerView, puts the header into its loading state, resets the
 * load-more wrapper, and marks both the view and the wrapper as refreshing.
 */
package com.brivevex.tutu.ui.pullView;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRecyclerRefreshHandler implements PtrHandler {

    final PullRecyclerView pullRecyclerView;

    PullRecyclerRefreshHandler(PullRecyclerView pullRecyclerView) {
        this.pullRecyclerView = pullRecyclerView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return pullRecyclerView.checkCanDoRefresh(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        if (!pullRecyclerView.refreshing) {
            if (pullRecyclerView.listener != null) {
                pullRecyclerView.listener.onRefresh(pullRecyclerView.recyclerView);
            }
            pullRecyclerView.headerLayout.onUIRefreshBegin(ptrFrameLayout);
            pullRecyclerView.loadMoreRecyclerView.reset();
            // The flag is set before it is passed to the wrapper, so the wrapper receives true
            // here.
            pullRecyclerView.refreshing = true;
            pullRecyclerView.loadMoreRecyclerView.setRefreshing(pullRecyclerView.refreshing);
        }
    }
}
