/*
 * Handles the buttons of an order-detail dialog. The dialog is always dismissed first; the
 * negative button then opens the personal authentication screen, and the positive button only
 * closes the dialog.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 对话框按钮点击监听器
 */
class OrderDetailDialogListener implements DialogInterface.OnClickListener {
    final FragmentOrderDetail fragment;

    OrderDetailDialogListener(FragmentOrderDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any other button value gets only the dismissal above.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                Intent intent = new Intent(fragment.activity, ActivityPersonAuth.class);
                fragment.startActivity(intent);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
        }
    }
}
