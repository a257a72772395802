/*
 * Close control of the refund dialog for shipped orders. Dismissing that dialog also fires its
 * ResetReceiveChoiceListener, which clears the list's shared receiveChoice.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;

class DismissSendedRefundListener implements View.OnClickListener {
    final OrdersRecyclerView recyclerView;
    final Dialog dialog;

    DismissSendedRefundListener(OrdersRecyclerView recyclerView, Dialog dialog) {
        this.recyclerView = recyclerView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
