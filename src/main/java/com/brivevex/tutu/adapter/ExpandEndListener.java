/*
 * Animation callback that completes a coupon-list expand on the toggled row.
 */
package com.brivevex.tutu.adapter;

import android.view.animation.Animation;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.SimpleAnimationListener;

class ExpandEndListener extends SimpleAnimationListener {
    final CouponToggleListener toggle;

    ExpandEndListener(CouponToggleListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Gives the details list code 1 and the coupon icon code 3, the inverse of
        // CollapseEndListener's pair.
        toggle.holder.setVisibility(R.id.ll_storeCouponDetailsList, 1).setVisibility(R.id.ll_storeCouponIcon, 3);
    }
}
