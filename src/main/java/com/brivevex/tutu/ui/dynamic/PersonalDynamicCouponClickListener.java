/*
 * Click handler that opens the coupon detail on ActivityPersonalDynamic for the coupon and user
 * captured when the listener was created.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;

import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.User;

class PersonalDynamicCouponClickListener implements View.OnClickListener {

    final Coupon coupon;
    final User user;
    final ActivityPersonalDynamic activity;

    PersonalDynamicCouponClickListener(ActivityPersonalDynamic activity, Coupon c, User user) {
        this.activity = activity;
        coupon = c;
        this.user   = user;
    }

    @Override
    public void onClick(View view) {
        // Both values are fixed at construction, so the click shows the coupon of the row the
        // listener was bound to.
        activity.openCouponDetail(coupon, user);
    }
}
