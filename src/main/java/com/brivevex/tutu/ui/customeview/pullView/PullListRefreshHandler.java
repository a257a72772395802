/*
 * PtrHandler for a PullListView: the view decides whether a refresh may start, and a begin
 * notifies the pull listener, puts the header in its refreshing state and resets load-more.
 */
package com.brivevex.tutu.ui.customeview.pullView;

import android.view.View;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullListRefreshHandler implements PtrHandler {
    final PullListView pullListView;

    PullListRefreshHandler(PullListView view) {
        this.pullListView = view;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return pullListView.checkCanDoRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The flag makes repeated begins do nothing until PullListUiHandler or onRefreshComplete
        // clears it.
        if (!pullListView.refreshInProgress) {
            if (pullListView.pullListener != null)
                pullListView.pullListener.onRefresh((ListView) pullListView.pullView());
            pullListView.defaultHeader.onUIRefreshBegin(frame);
            pullListView.loadMoreListView.reset();
            pullListView.refreshInProgress = true;
        }
    }
}
