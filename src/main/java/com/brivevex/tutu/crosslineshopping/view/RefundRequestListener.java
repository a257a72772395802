/*
 * Click handler bound to status 5 order rows. It always passes status 5, not the order's current
 * field, so showRefundDialog opens the not-shipped refund form for that order.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.view.View;

import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderView;

class RefundRequestListener implements View.OnClickListener {
    final HtOrderView order;
    final OrdersRecyclerView recyclerView;

    RefundRequestListener(OrdersRecyclerView recyclerView, HtOrderView order) {
        this.recyclerView = recyclerView;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        recyclerView.showRefundDialog(order.getDmId(), 5);

    }
}
