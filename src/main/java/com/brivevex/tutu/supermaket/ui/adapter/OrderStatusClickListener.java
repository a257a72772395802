/*
 * Routes a tap on an order's status button by the order's status code.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;

import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.wigdet.TipDialogHelper;

class OrderStatusClickListener implements View.OnClickListener {

    final OrderAdapter adapter;
    final OrderBean order;


    OrderStatusClickListener(OrderAdapter adapter, OrderBean order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Codes 4 and 8 open the refund dialog. Codes 5 and 1 ask for cancel confirmation, and
        // confirming runs CancelOrderConfirmListener. Any other code ignores the tap.
        switch (order.getOrderStatus()) {
            case 4:
            case 8:
                adapter.showRefundDialog(order);
                break;
            case 5:
            case 1:
                TipDialogHelper.newInstance(adapter.context).showAMentionDialog("", "", "", "确定取消此订单吗？", new CancelOrderConfirmListener(this));
                break;

            default:
        }
    }
}
