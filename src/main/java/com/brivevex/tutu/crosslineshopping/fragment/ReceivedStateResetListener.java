/*
 * When the dialog closes, receiveStatus is set back to null, so RefundSubmitClickListener rejects
 * a submit again until a new choice is made.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.content.DialogInterface;

class ReceivedStateResetListener implements DialogInterface.OnDismissListener {
    final FragmentOrderDetail detail;

    ReceivedStateResetListener(final FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        this.detail.receiveStatus = null;
    }
}
