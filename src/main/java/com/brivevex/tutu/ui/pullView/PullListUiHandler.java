/*
 * Fans each pull-to-refresh UI callback out to both the header and the load-more wrapper of a
 * PullListView, header first, so the top indicator and the footer area follow the same pull state.
 * A reset also clears the view's refreshing flag, which ends the cycle that PullListRefreshHandler
 * started.
 */
package com.brivevex.tutu.ui.pullView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

class PullListUiHandler implements PtrUIHandler {

    final PullListView pullListView;

    PullListUiHandler(PullListView pullListView) {
        this.pullListView = pullListView;
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        // The flag is cleared before the children reset, so a later pull starts a fresh refresh.
        pullListView.refreshing = false;
        pullListView.headerLayout.onUIReset(ptrFrameLayout);
        pullListView.loadMoreListView.onUIReset(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        pullListView.headerLayout.onUIRefreshPrepare(ptrFrameLayout);
        pullListView.loadMoreListView.onUIRefreshPrepare(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        pullListView.headerLayout.onUIRefreshBegin(ptrFrameLayout);
        pullListView.loadMoreListView.onUIRefreshBegin(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        pullListView.headerLayout.onUIRefreshComplete(ptrFrameLayout);
        pullListView.loadMoreListView.onUIRefreshComplete(ptrFrameLayout);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        pullListView.headerLayout.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
        pullListView.loadMoreListView.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
    }
}
