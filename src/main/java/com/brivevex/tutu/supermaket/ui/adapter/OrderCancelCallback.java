/*
 * Handles the server reply to cancelling an order, hiding the loading indicator first. A code of 0
 * sets the order's status to 7 in place and redraws the list with a success toast. Any other code
 * shows the server's message.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.utils.ToastUtils;

class OrderCancelCallback implements HttpRequester.RequestCallback {
    final OrderAdapter adapter;

    final OrderBean order;

    OrderCancelCallback(OrderAdapter adapter, OrderBean order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onRequestSuccess(String requestTag, ResObj obj, boolean isFromCache) {
        adapter.dismissLoading();
        if (obj.getCode() == 0) {
            order.setOrderStatus(7);
            adapter.notifyDataSetChanged();
            ToastUtils.getInstance().showToast(adapter.context, "操作成功");
        } else {
            ToastUtils.getInstance().showToast(adapter.context, obj.getMsg());
        }
    }

    @Override
    public void onRequestError(String requestTag, int failTag, String message) {
        // A request failure leaves the order unchanged and shows a generic failure toast.
        adapter.dismissLoading();
        ToastUtils.getInstance().showToast(adapter.context, "操作失败");

    }
}
