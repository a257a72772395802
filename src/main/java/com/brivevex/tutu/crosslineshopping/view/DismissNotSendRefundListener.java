/*
 * Close control of the refund dialog for orders not yet shipped. It only dismisses that dialog and
 * sends nothing, so the typed reason is discarded.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;

class DismissNotSendRefundListener implements View.OnClickListener {
    final OrdersRecyclerView recyclerView;
    final Dialog dialog;

    DismissNotSendRefundListener(OrdersRecyclerView recyclerView, Dialog dialog) {
        this.recyclerView = recyclerView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
