/*
 * When the password dialog's positive button is pressed, this listener shows a loading dialog. It
 * then sends the order payment request with the entered password and mode, the activity's request
 * tag and the static orderId, and passes the activity itself as the last argument.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.wigdet.DialogInputPaymentPwd;

class OrderPaymentPwdListener implements DialogInputPaymentPwd.PositiveButtonClickListener {
    final ActivityOrderToPay activity;
    OrderPaymentPwdListener(ActivityOrderToPay activity){this.activity=activity;}
    @Override
    public void onPositiveButtonClick(String paymentPwd,int mode) {
        activity.showLoadingDialog("支付中...");
        HttpUtils.getHttpUtils().orderPayment(activity.requestTag, ActivityOrderToPay.orderId, mode, paymentPwd, activity);
    }
}
