/*
 * Runnable that restarts payment with the fragment's payType as it stands when the task runs, not
 * when it was created.
 */
package com.brivevex.tutu.ui;

/**
 * 按当前支付方式重新支付的任务
 */
class ReloadPaymentModeRunnable implements Runnable {

    final FragmentPaymentMode fragment;

    ReloadPaymentModeRunnable(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void run() {
        fragment.payByThirdParty(fragment.payType);
    }
}
