/*
 * Positive button of the confirm-receipt dialog. It closes the dialog, then asks the list to post
 * the receipt confirmation for the order id as a decimal string. A successful response makes the
 * list reload from page one.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;

class ConfirmReceiptListener implements View.OnClickListener {
    final OrdersRecyclerView recyclerView;
    final Dialog dialog;
    final long orderId;

    ConfirmReceiptListener(OrdersRecyclerView recyclerView, Dialog dialog, long orderId) {
        this.recyclerView = recyclerView;
        this.dialog = dialog;
        this.orderId = orderId;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        recyclerView.confirmReceipt(String.valueOf(orderId));
    }
}
