/*
 * Tracks the radio choice in the shipped-refund form. A check on the received button stores 1 in
 * the list's receiveChoice and the not-received button stores 2. Any other checked id, including
 * -1 when the selection is cleared, leaves the value unchanged.
 */
package com.brivevex.tutu.crosslineshopping.view;

import android.widget.RadioGroup;

import com.brivevex.tutu.R;

class ReceiveChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final OrdersRecyclerView recyclerView;

    ReceiveChoiceListener(OrdersRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_received_goods:
                recyclerView.receiveChoice = 1;
                break;
            case R.id.rb_not_receive_goods:
                recyclerView.receiveChoice = 2;
                break;
        }
    }
}
