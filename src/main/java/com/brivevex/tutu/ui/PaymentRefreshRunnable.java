/*
 * Runnable that opens the payment confirmation dialog on the fragment when it is run.
 */
package com.brivevex.tutu.ui;

/**
 * 显示支付确认对话框的任务
 */
class PaymentRefreshRunnable implements Runnable {

    final FragmentPaymentMode fragment;

    PaymentRefreshRunnable(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void run() {
        fragment.showPayConfirmDialog();
    }
}
