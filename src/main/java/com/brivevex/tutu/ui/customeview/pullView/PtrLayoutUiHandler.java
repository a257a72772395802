/*
 * Relays each PtrFrameLayout UI callback to the DefaultPtrLayout's header so it can show the pull,
 * refresh and reset stages.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

class PtrLayoutUiHandler implements PtrUIHandler {
    final DefaultPtrLayout ptrLayout;

    PtrLayoutUiHandler(DefaultPtrLayout view) {
        this.ptrLayout = view;
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        // Clearing refreshInProgress on reset is what lets PtrLayoutRefreshHandler notify the
        // listener again on the next pull; without it only the first refresh would reach the
        // listener.
        ptrLayout.refreshInProgress = false;
        ptrLayout.header.onUIReset(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        ptrLayout.header.onUIRefreshPrepare(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        ptrLayout.header.onUIRefreshBegin(ptrFrameLayout);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        ptrLayout.header.onUIRefreshComplete(ptrFrameLayout);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator ptrIndicator) {
        ptrLayout.header.onUIPositionChange(ptrFrameLayout, b, b1, ptrIndicator);
    }
}
