/*
 * Negative button of the cancel-order dialog. It only closes the dialog, so no cancel request is
 * sent and the order list is left as it is.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;

class DismissCancelDialogListener implements View.OnClickListener {
    final OrdersRecyclerView recyclerView;
    final Dialog dialog;

    DismissCancelDialogListener(OrdersRecyclerView recyclerView, Dialog dialog) {
        this.recyclerView = recyclerView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
