/*
 * Click handler for a payment dialog button that closes the dialog and starts payment again.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框并重新发起支付的点击回调接口
 */
class DismissAndReloadClickListener implements View.OnClickListener {

    final FragmentPaymentMode fragment;
    final Dialog dialog;

    DismissAndReloadClickListener(FragmentPaymentMode fragmentPaymentMode, Dialog dialog) {
        fragment = fragmentPaymentMode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before payment restarts; payType is read at click time, so the method
        // chosen then is the one used.
        dialog.dismiss();
        //按当前支付方式重新支付
        fragment.payByThirdParty(fragment.payType);
    }
}
