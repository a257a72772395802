/*
 * Click handler for one payment-mode row: moves the check mark from the previously selected row to
 * this one and copies the row's pay type into the activity's payType.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

import com.brivevex.tutu.model.PayModeType;

class PayModeClickListener implements View.OnClickListener {

    final ActivityOrderToPay.PayModeAdapter payModeAdapter;
    final ActivityOrderToPay.PayModeViewHolder payModeHolder;
    final PayModeType payMode;

    PayModeClickListener(ActivityOrderToPay.PayModeAdapter payModeAdapter, ActivityOrderToPay.PayModeViewHolder payModeHolder, PayModeType payMode) {
        this.payModeAdapter = payModeAdapter;
        this.payModeHolder = payModeHolder;
        this.payMode = payMode;
    }

    @Override
    public void onClick(View v) {
        // selectedPayHolder must already point at a row; hiding its mark before showing this one
        // keeps a single visible check mark.
        payModeAdapter.activity.selectedPayHolder.payModeCheckedImage.setVisibility(View.GONE);
        payModeHolder.payModeCheckedImage.setVisibility(View.VISIBLE);
        payModeAdapter.activity.selectedPayHolder = payModeHolder;
        // Only the listed codes are copied; any other code leaves payType unchanged while the
        // check mark still moves. Code 0 also triggers checkPayPwd.
        switch (payMode.getPayType()) {
            case 0:
                payModeAdapter.activity.payType = 0;
                payModeAdapter.activity.checkPayPwd();
                break;
            case 30:
                payModeAdapter.activity.payType = 30;
                break;
            case 1:
                payModeAdapter.activity.payType = 1;
                break;
            case 23:
                payModeAdapter.activity.payType = 23;
                break;
            case 21:
                payModeAdapter.activity.payType = 21;
                break;
            case 22:
                payModeAdapter.activity.payType = 22;
                break;
            case 20:
                payModeAdapter.activity.payType = 20;
                break;
            case 24:
                payModeAdapter.activity.payType = 24;
                break;
            case 2:
                payModeAdapter.activity.payType = 2;
                break;
            case -1:
                payModeAdapter.activity.payType = -1;
                break;
        }
    }
}
