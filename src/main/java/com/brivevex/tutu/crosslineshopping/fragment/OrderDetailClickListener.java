/*
 * On click, reads the dmId of the fragment's current orderInfo and passes it with the fragment to
 * FragmentOrderDetail.access$6600.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.view.View;

class OrderDetailClickListener implements View.OnClickListener {
    final FragmentOrderDetail detail;

    OrderDetailClickListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        FragmentOrderDetail.access$6600(this.detail, this.detail.orderInfo.getDmId());
    }
}
