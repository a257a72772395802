/*
 * Animation callback that makes the add-shipping-address container VISIBLE only once its animation
 * ends, so the container appears when the show animation finishes.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.view.animation.Animation;

import com.brivevex.tutu.model.SimpleAnimationListener;

class ShowAddAddressAnimationListener extends SimpleAnimationListener {
    final FragmentPersonDealDetail dealDetail;

    ShowAddAddressAnimationListener(FragmentPersonDealDetail dealDetail) {
        this.dealDetail = dealDetail;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dealDetail.addShippingAddressContainer.setVisibility(View.VISIBLE);
    }
}
