/*
 * Turns the radio choice into the fragment's shared receiveStatus: 1 for the received-goods
 * button, 2 for the not-received button; RefundSubmitClickListener reads this value.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.widget.RadioGroup;

import com.brivevex.tutu.R;

class DeliveryStatusCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FragmentOrderDetail detail;

    DeliveryStatusCheckListener(final FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves receiveStatus
        // unchanged.
        switch (checkedId) {
            case R.id.rb_received_goods: {
                this.detail.receiveStatus = 1;
                break;
            }
            case R.id.rb_not_receive_goods: {
                this.detail.receiveStatus = 2;
                break;
            }
        }
    }
}
