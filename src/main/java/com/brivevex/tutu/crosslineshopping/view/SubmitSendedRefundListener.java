/*
 * Submit handler of the refund form for shipped orders. It requires both a typed reason and a
 * received or not-received choice. Only then does it close the dialog and send the refund, with
 * receiveChoice (1 or 2) as the choice string.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

class SubmitSendedRefundListener implements View.OnClickListener {
    final OrdersRecyclerView recyclerView;
    final EditText reasonInput;
    final Dialog dialog;
    final Long orderId;

    SubmitSendedRefundListener(OrdersRecyclerView recyclerView, EditText reasonInput, Dialog dialog, Long orderId) {
        this.recyclerView = recyclerView;
        this.reasonInput = reasonInput;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        if (reasonInput.getText() == null || StringUtils.isEmpty(reasonInput.getText())) {
            ToastUtils.getInstance().showToast(recyclerView.getContext(), "请输入退款原因");
            return;
        }
        // receiveChoice is set only by ReceiveChoiceListener; null means no radio button has been
        // picked since this dialog opened.
        if (recyclerView.receiveChoice == null) {
            ToastUtils.getInstance().showToast(recyclerView.getContext(), "请选择是否收到货物");
            return;
        }
        dialog.dismiss();
        // dismiss() queues the dismiss listener that clears receiveChoice, so the value is still
        // set when it is read here.
        recyclerView.applyRefund(String.valueOf(orderId), String.valueOf(recyclerView.receiveChoice),
                String.valueOf(reasonInput.getText()), null);
    }
}
