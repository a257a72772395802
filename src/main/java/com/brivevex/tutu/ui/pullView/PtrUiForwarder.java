/*
 * Relays each pull-to-refresh UI state callback from the frame to DefaultPtrLayout's header view,
 * so the header can follow the pull, release, loading and completion.
 */
package com.brivevex.tutu.ui.pullView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

class PtrUiForwarder implements PtrUIHandler {

    final DefaultPtrLayout layout;

    PtrUiForwarder(DefaultPtrLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        // A reset ends the refresh cycle. Clearing the flag here is what lets PtrRefreshForwarder
        // call onRefresh again on the next pull.
        layout.refreshing = false;
        layout.headerLayout.onUIReset(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        layout.headerLayout.onUIRefreshPrepare(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        layout.headerLayout.onUIRefreshBegin(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        layout.headerLayout.onUIRefreshComplete(ptrFrameLayout);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte state, PtrIndicator indicator) {
        layout.headerLayout.onUIPositionChange(ptrFrameLayout, b, state, indicator);
    }
}
