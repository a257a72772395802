/*
 * Animation callback that sets the set-shipping-address container to View.GONE only once its
 * animation ends, so the container stays on screen for the whole hide animation.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.view.animation.Animation;

import com.brivevex.tutu.model.SimpleAnimationListener;

class HideSetAddressAnimationListener extends SimpleAnimationListener {
    final FragmentPersonDealDetail dealDetail;

    HideSetAddressAnimationListener(FragmentPersonDealDetail dealDetail) {
        this.dealDetail = dealDetail;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dealDetail.setShippingAddressContainer.setVisibility(View.GONE);
    }
}
