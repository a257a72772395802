/*
 * Turns the payer's result into a Message for ActivityOrderToPay's activityHandler.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.os.Message;

import com.brivevex.tutu.thirdparty.alipay.AlipayPayer;

/**
 * 支付宝支付回调接口: success asks the handler to query the order status (what 0), failure shows
 * the reason (what 1).
 */
class AlipayResultCallback implements AlipayPayer.AlipayResultListener {

    final ActivityOrderToPay activity;

    AlipayResultCallback(ActivityOrderToPay activity) {
        this.activity = activity;
    }

    @Override
    public void onAlipayPayResultListener(boolean success, String resultStatus) {
        // A Message is used so that the activity's handler processes the outcome on its own
        // thread, whatever thread the payer calls back on.
        Message msg = new Message();
        if (success) {
            msg.what = 0;
        } else {
            msg.what = 1;
            // Only a failure carries the status string; on success obj stays null.
            msg.obj = resultStatus;
        }
        activity.activityHandler.sendMessage(msg);
    }
}
