/*
 * PtrHandler for a PullRecyclerView: the view decides whether a refresh may start, and a begin
 * shows the header, notifies the pull listener, resets load-more and marks both the view and its
 * LoadMoreRecyclerView as refreshing.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRecyclerRefreshHandler implements PtrHandler {
    final PullRecyclerView pullRecyclerView;

    PullRecyclerRefreshHandler(PullRecyclerView view) {
        this.pullRecyclerView = view;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return pullRecyclerView.checkCanDoRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (!pullRecyclerView.refreshInProgress) {
            pullRecyclerView.header.setVisibility(View.VISIBLE);
            if (pullRecyclerView.pullListener != null)
                pullRecyclerView.pullListener.onRefresh(pullRecyclerView.recyclerView);
            pullRecyclerView.header.onUIRefreshBegin(frame);
            // reset() clears the loader's refreshing flag, so setRefreshing must come after it to
            // keep scroll-to-bottom loads blocked during the refresh.
            pullRecyclerView.loadMoreRecycler.reset();
            pullRecyclerView.refreshInProgress = true;
            pullRecyclerView.loadMoreRecycler.setRefreshing(pullRecyclerView.refreshInProgress);
        }
    }
}
