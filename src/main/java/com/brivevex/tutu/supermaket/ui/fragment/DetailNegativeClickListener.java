/*
 * When the tip dialog's negative button is pressed, order action 1 is sent for the shown order
 * before the dialog closes.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import com.brivevex.tutu.wigdet.TipDialog;

class DetailNegativeClickListener implements TipDialog.OnNegativeButtonClickListener {
    final FragmentSMOrderDetail detail;

    DetailNegativeClickListener(FragmentSMOrderDetail fragmentSMOrderDetail) {
        this.detail = fragmentSMOrderDetail;
    }

    @Override
    public void oNegativeButtonClick(TipDialog dialog) {
        detail.sendOrderAction(1);
        dialog.dismiss();
    }
}
