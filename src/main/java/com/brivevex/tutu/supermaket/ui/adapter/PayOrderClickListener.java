/*
 * Routes a tap on an order's pay button by status code. Codes 4 and 8 send adapter action 3 for
 * the order, code 1 starts payment, and any other code does nothing.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderListByStatus;
import com.brivevex.tutu.supermaket.ui.activity.ActivitySuperMarket;
import com.brivevex.tutu.ui.ActivityPaymentDetail;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.utils.ActivityNavigator;

class PayOrderClickListener implements View.OnClickListener {


    final OrderAdapter adapter;

    final OrderBean order;

    PayOrderClickListener(OrderAdapter adapter, OrderBean order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        switch (order.getOrderStatus()) {
            case 4:
            case 8:
                adapter.requestOrderAction(3, order);
                break;
            case 1:
                // Payment parameters travel through static fields on FragmentPaymentMode, so they
                // are set before the payment screen opens. The order's string ID must parse as a
                // long, or Long.valueOf throws.
                FragmentPaymentMode.orderId = Long.valueOf(order.getOrderStringID());
                FragmentPaymentMode.navMode = 2;
                Intent intent = new Intent();
                intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PAYMENT_MODE);
                // Only the two listed host types get a from_page extra, set to the host's class
                // name. Other hosts open the payment screen without it.
                if (adapter.context instanceof ActivityOrderListByStatus) {
                    intent.putExtra("from_page", ((ActivityOrderListByStatus) adapter.context).getClass().getName());
                } else if (adapter.context instanceof ActivitySuperMarket) {
                    intent.putExtra("from_page", ((ActivitySuperMarket) adapter.context).getClass().getName());
                }
                ActivityNavigator.gotoActivity(adapter.context, ActivityPaymentDetail.class, intent);

                break;
            default:
        }
    }
}
