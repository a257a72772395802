/*
 * Runnable that closes the loading indicator and then leaves the payment page through exitPayPage.
 */
package com.brivevex.tutu.ui;

/**
 * 支付退出回调接口
 */
class PaymentRefreshAfterRunnable implements Runnable {

    final FragmentPaymentMode fragment;

    PaymentRefreshAfterRunnable(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void run() {
        fragment.dismissLoading();
        fragment.exitPayPage();
    }
}
