/*
 * Opens an order's details from a list item click. The clicked position and id are ignored,
 * because the listener is already bound to one order and always loads that order's info.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.supermaket.model.OrderBean;

class OrderItemClickListener implements AdapterView.OnItemClickListener {


    final OrderAdapter adapter;


    final OrderBean order;


    OrderItemClickListener(OrderAdapter adapter, OrderBean order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.loadOrderInfo(order);
    }
}
