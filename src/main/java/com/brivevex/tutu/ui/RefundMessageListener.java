/*
 * Submit handler of the refund reason dialog that sends a refund request for the order shown in
 * the detail fragment.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.wigdet.RefundReasonDialog;

/**
 * 申请退款理由提交回调
 */
class RefundMessageListener implements RefundReasonDialog.OnSendMessageListener {

    final FragmentOrderDetail detail;

    RefundMessageListener(FragmentOrderDetail fragmentOrderDetail) {
        detail = fragmentOrderDetail;
    }

    @Override
    public void onSendMessageOnClick(Dialog dialog, String refundMessage) {
        // The request goes out only with a non-empty reason and a loaded order whose dmId is not
        // 0; otherwise the click does nothing, and the dialog is not closed here in either case.
        if (!TextUtils.isEmpty(refundMessage) && detail.order != null && detail.order.getDmId() != 0) {
            detail.showLoading();
            HttpUtils.getHttpUtils().applyRefund(detail.className, detail.order.getDmId(), refundMessage, detail);
        }
    }
}
