/*
 * Negative-button handler for the payment confirmation dialog; it closes confirmDialog without
 * calling startPay.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

/**
 * 支付取消回调接口
 */
class PaymentCancelClickListener implements SimpleAlertDialog.NegativeButtonListener {

    final FragmentPaymentMode fragment;

    PaymentCancelClickListener(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void oNegativeButtonClick() {
        fragment.confirmDialog.dismiss();
    }
}
