/*
 * Drives order paging for ViewOrderShow from XRefreshView gestures. A pull refresh resets to page
 * 1 and reloads, while load-more requests the next page until pageIndex reaches the total page
 * count stored by OrderRequestCallback.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.content.Context;
import android.os.Handler;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.utils.ToastUtils;

class RefreshListener extends XRefreshView.SimpleXRefreshListener {
    final ViewOrderShow owner;

    final Context context;

    RefreshListener(ViewOrderShow viewOrderShow, Context context2) {
        owner = viewOrderShow;
        context = context2;
    }

    @Override
    public void onRefresh() {
        // Setting loaded to true makes OrderRequestCallback replace the list rather than append to
        // it.
        owner.loaded = true;
        owner.pageIndex = 1;
        ViewOrderShow.needReload = false;
        owner.getOrders();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        owner.loaded = false;
        if( owner.pageIndex >= owner.pendingCount) {
            ToastUtils.getInstance().showToast(context,"没有更多了");
            // With no more pages no request is sent, so the footer is stopped by a task posted 600
            // ms later on this thread's looper.
            new Handler().postDelayed(new StopLoadMoreTask(this),600);
        } else {
            owner.pageIndex++;
            ViewOrderShow.needReload = false;
            owner.getOrders();
        }
    }
}
