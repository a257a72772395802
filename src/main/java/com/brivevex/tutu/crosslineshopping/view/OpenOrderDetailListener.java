/*
 * Opens the order detail screen for one order from the list. It builds an explicit Intent to
 * ActivityCompatBridge carrying the source page (OrdersRecyclerView's class name), operate 2 and
 * the order id. The Intent is started from the list's context. The list binds this to the
 * continue-payment button of status 1 orders.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.activity.ActivityCompatBridge;
import com.brivevex.tutu.crosslineshopping.bean.model.HtOrderView;

class OpenOrderDetailListener implements View.OnClickListener {
    final HtOrderView order;
    final OrdersRecyclerView recyclerView;

    OpenOrderDetailListener(OrdersRecyclerView recyclerView, HtOrderView order) {
        this.recyclerView = recyclerView;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent detailRoute = new Intent(recyclerView.getContext(), ActivityCompatBridge.class);
        // The receiver can tell where the request came from by this class name, which the row-tap
        // handler in OrdersRecyclerView also sends.
        detailRoute.putExtra("from_page", OrdersRecyclerView.class.getName());
        detailRoute.putExtra("operate", 2);
        detailRoute.putExtra("order_id", order.getDmId());
        recyclerView.getContext().startActivity(detailRoute);
    }
}
