/*
 * Submits a refund that also carries the receipt choice. The reason must be non-empty and
 * receiveStatus must have been set through DeliveryStatusCheckListener; each missing item gives
 * its own toast and leaves the dialog open. When both are present the dialog closes and
 * applyRefund gets the order id, the status as text and the reason.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

class RefundSubmitClickListener implements View.OnClickListener {
    final Dialog dialog;
    final FragmentOrderDetail detail;
    final Long orderId;
    final EditText reasonText;

    RefundSubmitClickListener(final FragmentOrderDetail detail, final EditText reasonText, final Dialog dialog, final Long orderId) {
        this.detail = detail;
        this.reasonText = reasonText;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(final View v) {
        if (this.reasonText.getText() == null || StringUtils.isEmpty(this.reasonText.getText())) {
            ToastUtils.getInstance().showToast(this.detail.getContext(), "\u8bf7\u8f93\u5165\u9000\u6b3e\u539f\u56e0");
        }
        else if (this.detail.receiveStatus == null) {
            ToastUtils.getInstance().showToast(this.detail.getContext(), "\u8bf7\u9009\u62e9\u662f\u5426\u6536\u5230\u8d27\u7269");
        }
        else {
            this.dialog.dismiss();
            // A receiveStatus of 1 or 2 is sent as "1" or "2", and a null orderId is sent as
            // "null".
            this.detail.applyRefund(String.valueOf(this.orderId), String.valueOf(this.detail.receiveStatus), "" + this.reasonText.getText(), null);
        }
    }
}
