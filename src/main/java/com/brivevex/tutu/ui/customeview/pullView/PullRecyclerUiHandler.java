/*
 * Fans each PtrFrameLayout UI callback out to the header and the LoadMoreRecyclerView of a
 * PullRecyclerView, so the header shows the pull and the loader knows when a refresh is active.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

class PullRecyclerUiHandler implements PtrUIHandler {
    final PullRecyclerView pullRecyclerView;

    PullRecyclerUiHandler(PullRecyclerView view) {
        this.pullRecyclerView = view;
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        // Reset closes the refresh cycle: refreshInProgress is cleared so the next begin is
        // accepted, and the header is made visible again because onRefreshComplete hides it with
        // GONE.
        pullRecyclerView.refreshInProgress = false;
        pullRecyclerView.header.onUIReset(ptrFrameLayout);
        pullRecyclerView.loadMoreRecycler.onUIReset(ptrFrameLayout);
        pullRecyclerView.header.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        pullRecyclerView.header.onUIRefreshPrepare(ptrFrameLayout);
        pullRecyclerView.loadMoreRecycler.onUIRefreshPrepare(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        pullRecyclerView.header.onUIRefreshBegin(ptrFrameLayout);
        pullRecyclerView.loadMoreRecycler.onUIRefreshBegin(ptrFrameLayout);
        // Visibility is set again at refresh begin in case the header was hidden when the previous
        // refresh completed.
        pullRecyclerView.header.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        pullRecyclerView.header.onUIRefreshComplete(ptrFrameLayout);
        pullRecyclerView.loadMoreRecycler.onUIRefreshComplete(ptrFrameLayout);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator ptrIndicator) {
        pullRecyclerView.header.onUIPositionChange(ptrFrameLayout, b, b1, ptrIndicator);
        pullRecyclerView.loadMoreRecycler.onUIPositionChange(ptrFrameLayout, b, b1, ptrIndicator);
    }
}
