/*
 * Click handler that closes the dialog passed to its constructor; no request is sent and no field
 * of the fragment is changed.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final FragmentOrderDetail detail;

    CancelDialogClickListener(final FragmentOrderDetail detail, final Dialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
