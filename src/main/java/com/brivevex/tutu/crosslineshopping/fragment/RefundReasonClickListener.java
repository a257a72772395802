/*
 * Submits a refund with a typed reason but no receipt choice. An empty reason shows a toast and
 * keeps the dialog open. Otherwise the dialog closes and applyRefund gets the order id, "0" as the
 * receive status, the reason text and null.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

class RefundReasonClickListener implements View.OnClickListener {
    final Dialog dialog;
    final FragmentOrderDetail detail;
    final Long orderId;
    final EditText reasonText;

    RefundReasonClickListener(final FragmentOrderDetail detail, final EditText reasonText, final Dialog dialog, final Long orderId) {
        this.detail = detail;
        this.reasonText = reasonText;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(final View v) {
        // The null check runs first, so isEmpty is never given null; an empty reason never reaches
        // applyRefund.
        if (this.reasonText.getText() == null || StringUtils.isEmpty(this.reasonText.getText())) {
            ToastUtils.getInstance().showToast(this.detail.getContext(), "\u8bf7\u8f93\u5165\u9000\u6b3e\u539f\u56e0");
        }
        else {
            this.dialog.dismiss();
            // String.valueOf on a null Long gives "null", so a missing orderId is sent as that
            // text; "" + getText() copies the Editable into a String.
            this.detail.applyRefund(String.valueOf(this.orderId), String.valueOf(0), "" + this.reasonText.getText(), null);
        }
    }
}
