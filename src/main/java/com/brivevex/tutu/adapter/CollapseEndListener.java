/*
 * Animation callback that completes a coupon-list collapse on the row held by a
 * CouponToggleListener.
 */
package com.brivevex.tutu.adapter;

import android.view.animation.Animation;

import com.brivevex.tutu.R;
import com.brivevex.tutu.model.SimpleAnimationListener;

class CollapseEndListener extends SimpleAnimationListener {
    final CouponToggleListener toggle;

    CollapseEndListener(CouponToggleListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after the collapse animation, giving the details list code 3 and the coupon icon
        // code 1, the reverse of ExpandEndListener.
        toggle.holder.setVisibility(R.id.ll_storeCouponDetailsList, 3).setVisibility(R.id.ll_storeCouponIcon, 1);
    }
}
