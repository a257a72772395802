/*
 * Opens the order detail screen for one BxOrderBean when its view is clicked. The order reaches
 * that screen through a static field on FragmentBxOrderDetail, not through an intent extra.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.model.BxOrderBean;

class BxOrderDetailClickListener implements View.OnClickListener {

    final FragmentMainOrder orderFragment;
    final BxOrderBean bxOrderBean;

    BxOrderDetailClickListener(FragmentMainOrder orderFragment, BxOrderBean bxOrderBean) {
        this.orderFragment = orderFragment;
        this.bxOrderBean = bxOrderBean;
    }

    @Override
    public void onClick(View v) {
        // The order is assigned before the activity starts so that it is already in place when the
        // detail screen opens. Because the field is static, only the last clicked order is held.
        FragmentBxOrderDetail.currentOrder = bxOrderBean;
        orderFragment.activity.startActivity(Constants.FRAGMENT_IDS.BX_ORDER_DETAIL, ActivityMyAccount.class);
    }

}
