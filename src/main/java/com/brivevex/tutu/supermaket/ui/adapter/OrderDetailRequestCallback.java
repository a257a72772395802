/*
 * Turns a fetched order-detail response into navigation. After hiding the loading indicator, it
 * opens the order detail screen with the detail bean, or shows the server message when no detail
 * came back.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.supermaket.model.OrderDetailBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderDetail;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.ToastUtils;

class OrderDetailRequestCallback implements HttpRequester.RequestCallback {
    final OrderAdapter adapter;

    final OrderBean order;

    OrderDetailRequestCallback(OrderAdapter adapter, OrderBean order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onRequestSuccess(String requestTag, ResObj toServerObject, boolean isFromCache) {
        adapter.dismissLoading();
        // Null data counts as no detail, and so does data that fastjson serializes to the empty
        // JSON array "[]".
        if (toServerObject != null && toServerObject.getData() != null && !JSON.toJSONString(toServerObject.getData()).equals("[]")) {
            // Otherwise the data must be an OrderDetailBean for this cast to succeed. The list
            // order's string ID is copied onto it before it goes into the bundle.
            OrderDetailBean bean = (OrderDetailBean) toServerObject.getData();
            bean.setOrderStringID(order.getOrderStringID());
            Bundle bundle = new Bundle();
            bundle.putInt("order_type", 0);
            bundle.putSerializable("order", bean);
            // Opened through the for-result path with ActivitySuperMarket.REQUEST_CODE_PAY as the
            // request code, carrying bundle keys "order_type" (0) and "order".
            ActivityNavigator.gotoActivityForResult(adapter.context, ActivityOrderDetail.class, bundle, ActivitySuperMarket.REQUEST_CODE_PAY);
        } else {
            ToastUtils.getInstance().showToast(adapter.context, toServerObject.getMsg());
        }
    }

    @Override
    public void onRequestError(String requestTag, int failTag, String message) {
        adapter.dismissLoading();
        ToastUtils.getInstance().showToast(adapter.context, "订单数据获取失败");


    }
}
