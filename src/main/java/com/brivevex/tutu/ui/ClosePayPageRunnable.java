/*
 * Keeps the fragment it was built with; when posted and run, it dismisses the loading dialog first
 * and then closes the pay page.
 */
package com.brivevex.tutu.ui;

/**
 * Closes the pay page after the delay used for QR code payments, hiding the loading dialog shown
 * while waiting.
 */
class ClosePayPageRunnable implements Runnable {

    final FragmentPaymentMode fragment;

    ClosePayPageRunnable(FragmentPaymentMode fragmentPaymentMode) {
        fragment = fragmentPaymentMode;
    }

    @Override
    public void run() {
        fragment.dismissLoading();
        fragment.closePayPage();
    }
}
