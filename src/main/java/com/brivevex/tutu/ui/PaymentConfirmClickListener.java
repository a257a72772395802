/*
 * Positive-button handler for the payment confirmation dialog that starts payment through the
 * fragment.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

/**
 * 支付确认回调接口
 */
class PaymentConfirmClickListener implements SimpleAlertDialog.PositiveButtonListener {

    final FragmentPaymentMode fragment;

    PaymentConfirmClickListener(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void onPositiveButtonClick() {
        // startPay runs first, while confirmDialog is still on screen, and the dialog closes
        // after.
        fragment.startPay();
        fragment.confirmDialog.dismiss();
    }
}
