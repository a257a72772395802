/*
 * Retry action for the empty view after a failed refresh: it asks the callback's ViewOrderShow to
 * request its orders again.
 */
package com.brivevex.tutu.supermaket.ui.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OrderRequestCallback owner;

    RetryClickListener(OrderRequestCallback orderRequestCallback) {
        owner = orderRequestCallback;
    }

    @Override
    public void onClick(View v) {
        owner.owner.getOrders();
    }
}
