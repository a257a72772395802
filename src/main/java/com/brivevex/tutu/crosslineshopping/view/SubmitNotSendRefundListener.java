/*
 * Submit handler of the refund form for orders not yet shipped. It checks that a reason was typed,
 * then closes the dialog and asks the list to apply a refund with choice 0. The list then
 * validates again and posts the request.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

class SubmitNotSendRefundListener implements View.OnClickListener {
    final OrdersRecyclerView recyclerView;
    final EditText reasonInput;
    final Dialog dialog;
    final Long orderId;

    SubmitNotSendRefundListener(OrdersRecyclerView recyclerView, EditText reasonInput, Dialog dialog, Long orderId) {
        this.recyclerView = recyclerView;
        this.reasonInput = reasonInput;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        // An empty reason only shows a toast and leaves the dialog open, so the text stays
        // editable.
        if (reasonInput.getText() == null || StringUtils.isEmpty(reasonInput.getText())) {
            ToastUtils.getInstance().showToast(recyclerView.getContext(), "请输入退款原因");
            return;
        }
        dialog.dismiss();
        // Choice 0 marks an order that was not shipped, the Editable is turned into a String, and
        // the refund number argument is null.
        recyclerView.applyRefund(String.valueOf(orderId), String.valueOf(0), String.valueOf(reasonInput.getText()), null);
    }
}
