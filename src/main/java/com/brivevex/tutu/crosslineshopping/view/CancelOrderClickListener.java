/*
 * Click handler for the cancel button of an unpaid order row. It keeps the order and its list, and
 * a click only opens the list's cancel confirmation dialog for that order's id. No request is sent
 * at this point.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.view.View;

import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderView;

class CancelOrderClickListener implements View.OnClickListener {
    final HtOrderView order;
    final OrdersRecyclerView recyclerView;

    CancelOrderClickListener(OrdersRecyclerView recyclerView, HtOrderView order) {
        this.recyclerView = recyclerView;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The cancel request is sent later, by ConfirmCancelOrderListener, only if the user
        // confirms in this dialog.
        recyclerView.showCancelOrderDialog(order.getDmId());
    }
}
