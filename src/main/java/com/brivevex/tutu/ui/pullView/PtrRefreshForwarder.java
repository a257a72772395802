/*
 * Pull-refresh handler for DefaultPtrLayout. The pull check is delegated to the layout, and the
 * start of a refresh notifies the layout's listener only once, until PtrUiForwarder.onUIReset
 * clears the shared refreshing flag.
 */
package com.brivevex.tutu.ui.pullView;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 将下拉刷新的判断和开始刷新回调转发给 DefaultPtrLayout
 */
class PtrRefreshForwarder implements PtrHandler {

    final DefaultPtrLayout layout;

    PtrRefreshForwarder(DefaultPtrLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return layout.checkCanDoRefresh(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Because the flag is set after the call, repeated begin callbacks within one refresh
        // reach onRefresh just once.
        if (!layout.refreshing) {
            if (layout.listener != null) {
                layout.listener.onRefresh(layout);
            }
            layout.refreshing = true;
        }
    }
}
