/*
 * Handles the wallet payment reply. Code 0 broadcasts the mobile-order success action, shows a
 * success toast and finishes the hosting activity. Other codes show a failure toast, and request
 * errors show the server message. Every path hides the loading dialog first.
 */
package com.brivevex.tutu.supermaket.web;

import android.app.Activity;
import android.content.Intent;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.ToastUtils;

class PaymentResultCallback implements HttpRequester.RequestCallback {

    final PaymentInputCallback paymentCallback;

    PaymentResultCallback(PaymentInputCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean fromCache) {
        paymentCallback.owner.showLoading(false);
        if (resObj.getCode() == 0) {
            // The broadcast goes out before the activity is finished, and the cast on finish needs
            // the owner's context to be an Activity.
            paymentCallback.owner.context.sendBroadcast(new Intent("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS"));
            ToastUtils.getInstance().showToast(paymentCallback.owner.context, "支付成功！");
            ((Activity) paymentCallback.owner.context).finish();
        } else
            ToastUtils.getInstance().showToast(paymentCallback.owner.context, "支付失败！");
    }

    @Override
    public void onRequestError(String url, int code, String msg) {
        paymentCallback.owner.showLoading(false);
        ToastUtils.getInstance().showToast(paymentCallback.owner.context, msg);
    }
}
