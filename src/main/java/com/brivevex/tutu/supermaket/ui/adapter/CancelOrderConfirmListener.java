/*
 * Confirms an order cancellation from the tip dialog: its negative button sends the cancel request
 * through the adapter and order held by the parent status listener, then closes the dialog.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import com.brivevex.tutu.wigdet.TipDialog;

class CancelOrderConfirmListener implements TipDialog.OnNegativeButtonClickListener {

    final OrderStatusClickListener parent;

    CancelOrderConfirmListener(OrderStatusClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void oNegativeButtonClick(TipDialog dialog) {
        // action 1: cancel the order
        parent.adapter.requestOrderAction(1, parent.order);
        dialog.dismiss();
    }
}
