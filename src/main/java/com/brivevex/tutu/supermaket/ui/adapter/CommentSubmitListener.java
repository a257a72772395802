/*
 * Submits the return reason typed in the reason dialog for one order.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.app.Dialog;
import android.text.TextUtils;

import com.brivevex.tutu.supermaket.model.OrderBean;
import com.brivevex.tutu.wigdet.RefundReasonDialog;

class CommentSubmitListener implements RefundReasonDialog.OnSendMessageListener {
    final OrderAdapter adapter;
    final OrderBean order;

    CommentSubmitListener(OrderAdapter adapter, OrderBean order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }


    @Override
    public void onSendMessageOnClick(Dialog dialog, String reason) {
        // When the reason is empty, the order is null or its string ID is empty, nothing is sent
        // and the dialog stays open.
        if (!TextUtils.isEmpty(reason) && order != null && !TextUtils.isEmpty(order.getOrderStringID())) {
            adapter.submitReturn(reason, order);
            dialog.dismiss();
        }
    }
}
