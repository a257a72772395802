/*
 * Turns each Alipay payment result into a Message for the payment fragment's payStatusHandler,
 * which then acts on it instead of this listener.
 */
package com.brivevex.tutu.ui;

import android.os.Message;

import com.brivevex.tutu.thirdparty.alipay.AlipayPayer;

/**
 * 支付宝支付回调接口
 */
class AlipayPayResultListener implements AlipayPayer.AlipayResultListener {

    final FragmentPaymentMode fragment;

    AlipayPayResultListener(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void onAlipayPayResultListener(boolean success, String resultStatus) {
        // Success is sent as what 0 with no payload; failure as what 1 with the resultStatus
        // string in obj.
        if (success) {
            Message msg = new Message();
            msg.what = 0;
            fragment.payStatusHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = resultStatus;
            fragment.payStatusHandler.sendMessage(msg);
        }
    }
}
