/*
 * Runs the QR payment countdown for the fragment: each message with what 2 shows the remaining
 * seconds and schedules the next tick one second later, until qrExpireSeconds reaches 0 and a new
 * payment attempt is made.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivevex.tutu.utils.ToastUtils;

/**
 * 支付倒计时回调消息处理接口
 */
class PaymentCountdownHandler extends Handler {

    final FragmentPaymentMode fragment;

    PaymentCountdownHandler(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2: {//二维码倒计时消息
                // At 0 the QR panel is hidden, the label is reset to the full 300s and
                // payByThirdParty is called again with the current payType.
                if (fragment.qrExpireSeconds == 0) {
                    fragment.qrPayLayout.setVisibility(View.GONE);
                    ToastUtils.getInstance().showToast(fragment.getActivity(), "支付有效时间已到！");
                    fragment.qrTimeView.setText("支付剩余有效时间：300s");
                    fragment.payByThirdParty(fragment.payType);
                } else {
                    // The next tick is scheduled only while the QR panel is visible, so hiding it
                    // ends the countdown.
                    if (fragment.qrPayLayout.getVisibility() == View.VISIBLE) {
                        fragment.mainHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                    // Post-decrement shows the current value then lowers it: at 300 the label
                    // reads 300 and the field becomes 299.
                    fragment.qrTimeView.setText("支付剩余有效时间：" + (fragment.qrExpireSeconds--) + "");
                }
            }
            break;
        }
    }
}
