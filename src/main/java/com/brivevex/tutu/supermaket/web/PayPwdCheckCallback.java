/*
 * Handles the pay-password existence check made after an order is submitted. Code 0 opens the
 * owner's payment password dialog for this order; any other code pops up the no-pay-password
 * dialog instead.
 */
package com.brivevex.tutu.supermaket.web;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.util.AppUtils;

class PayPwdCheckCallback implements HttpRequester.RequestCallback {
    final ShopWebViewClient owner;

    final String orderId;
    final String orderAmount;

    PayPwdCheckCallback(ShopWebViewClient owner, String orderId, String orderAmount) {
        this.owner = owner;
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    @Override
    public void onRequestSuccess(String url, ResObj res, boolean fromCache) {
        owner.showLoading(false);
        if (res.getCode() == 0) {
            owner.showPayDialog(orderId, orderAmount);
        } else {
            AppUtils.popupAlertNoPayPwdDialog(owner.context);
        }
    }

    @Override
    public void onRequestError(String url, int code, String msg) {
        // On a network error only the loading dialog is hidden, with no message.
        owner.showLoading(false);
    }
}
