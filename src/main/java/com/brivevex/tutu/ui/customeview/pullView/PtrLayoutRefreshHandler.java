/*
 * PtrHandler for a DefaultPtrLayout: it leaves the can-refresh decision to the layout and notifies
 * the listener once per refresh, using the layout's refreshInProgress flag to skip repeated begins
 * until PtrLayoutUiHandler clears it on reset.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PtrLayoutRefreshHandler implements PtrHandler {
    final DefaultPtrLayout ptrLayout;

    PtrLayoutRefreshHandler(DefaultPtrLayout view) {
        this.ptrLayout = view;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return ptrLayout.checkCanDoRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (!ptrLayout.refreshInProgress) {
            if (ptrLayout.onRefreshListener != null) {
                ptrLayout.onRefreshListener.onRefresh(ptrLayout);
            }
            ptrLayout.refreshInProgress = true;
        }
    }
}
