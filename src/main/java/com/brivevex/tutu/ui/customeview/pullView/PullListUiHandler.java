/*
 * Fans each PtrFrameLayout UI callback out to two receivers of a PullListView, its header view and
 * its LoadMoreListView, so both follow the same pull-to-refresh stages.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

class PullListUiHandler implements PtrUIHandler {
    final PullListView pullListView;

    PullListUiHandler(PullListView view) {
        this.pullListView = view;
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        // Reset ends the refresh cycle; clearing refreshInProgress lets PullListRefreshHandler
        // react to the next pull.
        pullListView.refreshInProgress = false;
        pullListView.defaultHeader.onUIReset(ptrFrameLayout);
        pullListView.loadMoreListView.onUIReset(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        // Every stage reaches both receivers in the same order, header first.
        pullListView.defaultHeader.onUIRefreshPrepare(ptrFrameLayout);
        pullListView.loadMoreListView.onUIRefreshPrepare(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        pullListView.defaultHeader.onUIRefreshBegin(ptrFrameLayout);
        pullListView.loadMoreListView.onUIRefreshBegin(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        pullListView.defaultHeader.onUIRefreshComplete(ptrFrameLayout);
        pullListView.loadMoreListView.onUIRefreshComplete(ptrFrameLayout);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator ptrIndicator) {
        pullListView.defaultHeader.onUIPositionChange(ptrFrameLayout, b, b1, ptrIndicator);
        pullListView.loadMoreListView.onUIPositionChange(ptrFrameLayout, b, b1, ptrIndicator);
    }
}
