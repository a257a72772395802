/*
 * Opens the order detail screen for one Order when it is clicked. It sets the order type and the
 * order in static fields of FragmentMyOrder first.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.Order;

class PersonOrderDetailClickListener implements View.OnClickListener {

    final FragmentMainOrder orderFragment;
    final Order order;

    PersonOrderDetailClickListener(FragmentMainOrder orderFragment, Order order) {
        this.orderFragment = orderFragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Both static fields are set before the activity starts, so the detail screen finds type 2
        // and this order.
        FragmentMyOrder.orderType = 2;
        FragmentMyOrder.order = order;
        orderFragment.activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ORDER_DETAIL, ActivityMyAccount.class);
    }

}
