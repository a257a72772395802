/*
 * Dismiss listener of the shipped-refund dialog. It resets the list's receiveChoice to null, so
 * each newly opened form must have a choice picked again before submit.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.content.DialogInterface;

class ResetReceiveChoiceListener implements DialogInterface.OnDismissListener {
    final OrdersRecyclerView recyclerView;

    ResetReceiveChoiceListener(OrdersRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        recyclerView.receiveChoice = null;
    }
}
