/*
 * Links a DatePicker right-menu click to submitting the coupon dynamic being composed on
 * ActivityPublishDynamicCoupon.
 */
package com.brivevex.tutu.ui.dynamic;

import com.brivevex.tutu.ui.DatePicker;

class PublishCouponMenuListener implements DatePicker.RightMenuClickListener {

    final ActivityPublishDynamicCoupon activity;

    PublishCouponMenuListener(ActivityPublishDynamicCoupon activity) {
        this.activity = activity;
    }

    @Override
    public void onRightMenuClick() {
        // Every click submits, and no input is checked here first.
        activity.submitDynamic();
    }
}
