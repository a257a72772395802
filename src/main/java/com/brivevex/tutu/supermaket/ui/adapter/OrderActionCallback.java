/*
 * Handles the server reply to an order action sent by the adapter, and both the success and the
 * error path hide the loading indicator first. A code of 0 either updates the order in place or
 * reloads the list, then shows a success toast. Any other code shows the server's message, and a
 * request error shows a generic failure toast.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.utils.ToastUtils;

class OrderActionCallback implements HttpRequester.RequestCallback {
    final OrderAdapter adapter;

    final OrderBean order;

    OrderActionCallback(OrderAdapter adapter, OrderBean order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onRequestSuccess(String requestTag, ResObj toServerObject, boolean isFromCache) {
        adapter.dismissLoading();
        if (toServerObject.getCode() == 0) {
            // on the "all" tab update the row in place, otherwise reload the list
            if (adapter.menuBean.getStatus() == -1) {
                // Status 6 is written locally without a new fetch, so the redraw shows it straight
                // away.
                order.setOrderStatus(6);
                adapter.notifyDataSetChanged();
            } else {
                adapter.showView.goReflush();
            }
            ToastUtils.getInstance().showToast(adapter.context, "操作成功");
        } else {
            ToastUtils.getInstance().showToast(adapter.context, toServerObject.getMsg());
        }
    }

    @Override
    public void onRequestError(String requestTag, int failTag, String message) {
        adapter.dismissLoading();
        ToastUtils.getInstance().showToast(adapter.context, "操作失败");
    }
}
