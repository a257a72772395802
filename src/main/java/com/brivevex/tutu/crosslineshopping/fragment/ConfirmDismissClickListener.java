/*
 * On click, closes the dialog first, then calls FragmentOrderDetail.access$7200 with the fragment
 * and the order id turned into text by String.valueOf, e.g. 1024L becomes "1024".
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;

class ConfirmDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final FragmentOrderDetail detail;
    final long orderId;

    ConfirmDismissClickListener(final FragmentOrderDetail detail, final Dialog dialog, final long orderId) {
        this.detail = detail;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        FragmentOrderDetail.access$7200(this.detail, String.valueOf(this.orderId));
    }
}
