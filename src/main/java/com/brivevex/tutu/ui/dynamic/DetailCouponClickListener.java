/*
 * Click handler that opens the coupon detail on the dynamic detail screen for the coupon and user
 * it was created with.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.User;

class DetailCouponClickListener implements View.OnClickListener {

    final Coupon coupon;
    final User user;
    final ActivityDynamicDetail detail;

    DetailCouponClickListener(ActivityDynamicDetail detail, Coupon c, User user) {
        this.detail  = detail;
        coupon = c;
        this.user   = user;
    }

    @Override
    public void onClick(View view) {
        // Opening the coupon is left to the detail screen, which gets both captured values.
        detail.openCouponDetail(coupon, user);
    }
}
