/*
 * Click handler that closes the dialog given at construction and does nothing else.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框的点击回调接口
 */
class DismissDialogClickListener implements View.OnClickListener {

    final FragmentPaymentMode fragment;
    /**
     * Each dialog needs its own listener instance, since the dialog is fixed when it is built.
     */
    final Dialog dialog;

    DismissDialogClickListener(FragmentPaymentMode fragmentPaymentMode, Dialog dialog) {
        fragment = fragmentPaymentMode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
