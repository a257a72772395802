/*
 * Finishes the coupon expand started by ArrowToggleClickListener. When the animation ends the
 * detail list stays visible and the coupon icon is hidden, the reverse of
 * CollapseAnimationListener.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.view.animation.Animation;

import com.brivevex.tutu.model.SimpleAnimationListener;

// 展开优惠券特效监听器
class ExpandAnimationListener extends SimpleAnimationListener {
    final ArrowToggleClickListener arrowListener;

    ExpandAnimationListener(ArrowToggleClickListener arrowListener) {
        this.arrowListener = arrowListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        arrowListener.holder.couponDetailsList.setVisibility(View.VISIBLE);
        arrowListener.holder.couponIcon.setVisibility(View.GONE);
    }
}
