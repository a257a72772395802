/*
 * Handles the reply to an order-list request for a ViewOrderShow screen and merges each page into
 * the owner's shared orders list. The owner's loaded flag, set by RefreshListener before the
 * request, tells whether the reply answers a pull refresh or a load-more. A refresh replaces the
 * list and stops the refresh animation, while a load-more appends and stops the footer. On success
 * the total page count is stored for RefreshListener's paging check. On a failed refresh the empty
 * view gets a retry click handler, and every failure shows the error text as a toast.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.ListBean;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.ArrayList;

 class OrderRequestCallback implements HttpRequester.RequestCallback {
    final ViewOrderShow owner;

    OrderRequestCallback(ViewOrderShow viewOrderShow) {
        owner = viewOrderShow;
    }

    @Override
    public void onRequestSuccess(String key, ResObj object, boolean isLoadCache) {
        // The loading indicator is closed first, whichever branch runs below.
        owner.showLoading(false);
        // Data serializing to "[]" is handled like no data: only the indicator is closed and the
        // list stays as it is.
        if (object != null && object.getData() != null && !JSON.toJSONString(object.getData()).equals("[]")) {

            ArrayList modelList = ((ListBean) object.getData()).getModelList();
            if (owner.loaded) {
                // A refresh replaces the list, so old rows are cleared before the new page is
                // added further down.
                owner.orders.clear();
                owner.refreshView.stopRefresh();
                if (modelList.size() == 0) {
                    owner.emptyView.setText( "暂无相关订单信息" );
                    owner.emptyView.setOnClickListener(null);
                    owner.emptyView.setVisibility(View.VISIBLE);
                } else {
                    owner.emptyView.setVisibility(View.GONE);
                }
            } else {
                if (modelList.size() % owner.pageSize != 0) {
                }
                owner.refreshView.stopLoadMore();
            }

            // Stored as pendingCount; RefreshListener.onLoadMore stops requesting once pageIndex
            // reaches it, e.g. with 3 total pages, a load-more at pageIndex 3 shows the no-more
            // toast instead of a request.
            owner.pendingCount = ((ListBean) object.getData()).getTotalPage();
            owner.refreshView.setAutoLoadMore(true);
            owner.refreshView.setPullRefreshEnable(true);
            owner.refreshView.setPullLoadEnable(true);

            // Both branches end here: after a refresh the list holds only this page, after a
            // load-more the page is appended to the earlier ones.
            owner.orders.addAll(modelList);

            owner.orderAdapter.setData(owner.orders);
            // RefreshListener sets needReload to false before each of its requests, so the list
            // only scrolls back to the row recorded by ScrollPositionListener when other code has
            // set the flag to true.
            if (ViewOrderShow.needReload) {
                owner.listView.setSelection(owner.lastCount);
            }
        } else if (owner.loaded) {
            owner.refreshView.stopRefresh();
        } else {
            owner.refreshView.stopLoadMore();
        }
    }

    @Override
    public void onRequestError(String key, int status, String des) {
        owner.showLoading(false);
        // Only a failed refresh changes the empty view; a failed load-more just closes the footer
        // and keeps the rows already shown.
        if (owner.loaded) {
            owner.refreshView.stopRefresh();
            owner.emptyView.setText("获取信息失败，点击重试");
            // The retry calls getOrders again without touching loaded or pageIndex, so it repeats
            // the same page-1 refresh request.
            owner.emptyView.setOnClickListener(new RetryClickListener(this));
        } else {
            owner.refreshView.stopLoadMore();
        }
        ToastUtils.getInstance().showToast(owner.context, des);
    }
}
