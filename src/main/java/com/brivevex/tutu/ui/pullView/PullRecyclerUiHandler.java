/*
 * Sends each pull-to-refresh UI callback to the PullRecyclerView's header and then to its
 * load-more wrapper, so both show the same pull state. A reset also clears the view's refreshing
 * flag, which lets PullRecyclerRefreshHandler start the next refresh.
 */
package com.brivevex.tutu.ui.pullView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

class PullRecyclerUiHandler implements PtrUIHandler {

    final PullRecyclerView pullRecyclerView;

    PullRecyclerUiHandler(PullRecyclerView pullRecyclerView) {
        this.pullRecyclerView = pullRecyclerView;
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        // This flag is the only guard in PullRecyclerRefreshHandler. Without clearing it here, a
        // second pull would not call onRefresh unless onRefreshComplete had run.
        pullRecyclerView.refreshing = false;
        pullRecyclerView.headerLayout.onUIReset(ptrFrameLayout);
        pullRecyclerView.loadMoreRecyclerView.onUIReset(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        pullRecyclerView.headerLayout.onUIRefreshPrepare(ptrFrameLayout);
        pullRecyclerView.loadMoreRecyclerView.onUIRefreshPrepare(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        pullRecyclerView.headerLayout.onUIRefreshBegin(ptrFrameLayout);
        pullRecyclerView.loadMoreRecyclerView.onUIRefreshBegin(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        pullRecyclerView.headerLayout.onUIRefreshComplete(ptrFrameLayout);
        pullRecyclerView.loadMoreRecyclerView.onUIRefreshComplete(ptrFrameLayout);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        pullRecyclerView.headerLayout.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
        pullRecyclerView.loadMoreRecyclerView.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
    }
}
