/*
 * Starts a refund request with the reason typed into RefundReasonDialog.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.app.Dialog;
import android.text.TextUtils;

import com.brivevex.tutu.wigdet.RefundReasonDialog;

class MessageSendListener implements RefundReasonDialog.OnSendMessageListener {
    final FragmentSMOrderDetail detail;

    MessageSendListener(FragmentSMOrderDetail fragmentSMOrderDetail) {
        this.detail = fragmentSMOrderDetail;
    }

    @Override
    public void onSendMessageOnClick(Dialog dialog, String message) {
        // An empty reason, a missing order detail or an order with no id is ignored without any
        // message.
        if (!TextUtils.isEmpty(message) && detail.orderDetail != null && !TextUtils.isEmpty(detail.orderDetail.getOrderStringID())) {
            detail.showLoadingDialog();
            detail.applyRefund2(message);
        }
    }
}
