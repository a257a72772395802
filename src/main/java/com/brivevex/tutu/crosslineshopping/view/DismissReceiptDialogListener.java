/*
 * Negative button of the confirm-receipt dialog. It only closes the dialog and leaves the order
 * unchanged, so no receipt request reaches the server.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;

class DismissReceiptDialogListener implements View.OnClickListener {
    final OrdersRecyclerView recyclerView;
    final Dialog dialog;

    DismissReceiptDialogListener(OrdersRecyclerView recyclerView, Dialog dialog) {
        this.recyclerView = recyclerView;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
