/*
 * Refresh handler for PullListView. It delegates the pull check to the view, and when a refresh
 * begins it notifies the caller's listener with the inner ListView, puts the header into its
 * loading state and resets the load-more wrapper.
 */
package com.brivevex.tutu.ui.pullView;

import android.view.View;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullListRefreshHandler implements PtrHandler {

    final PullListView pullListView;

    PullListRefreshHandler(PullListView pullListView) {
        this.pullListView = pullListView;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return pullListView.checkCanDoRefresh(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // PullListUiHandler.onUIReset and PullListView.onRefreshComplete clear this shared flag,
        // so one pull triggers one onRefresh.
        if (!pullListView.refreshing) {
            if (pullListView.listener != null) {
                pullListView.listener.onRefresh(((ListView) pullListView.pullView()));
            }
            pullListView.headerLayout.onUIRefreshBegin(ptrFrameLayout);
            pullListView.loadMoreListView.reset();
            pullListView.refreshing = true;
        }
    }
}
