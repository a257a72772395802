/*
 * Opens an order's details when a view in its row is tapped, by asking the adapter to load the
 * info for the order this listener was built with.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;

import com.brivevex.tutu.supermaket.model.OrderBean;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderAdapter adapter;

    final OrderBean order;

    OrderDetailClickListener(OrderAdapter adapter, OrderBean order) {
        super();
        this.adapter = adapter;

        this.order = order;
    }

    @Override
    public void onClick(View v) {
        adapter.loadOrderInfo(order);
    }
}
