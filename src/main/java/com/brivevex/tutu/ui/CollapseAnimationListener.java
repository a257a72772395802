/*
 * Finishes the coupon collapse started by ArrowToggleClickListener. Once the animation ends it
 * sets the detail list to GONE and shows the coupon icon, so the final state appears only after
 * the animation has played.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.view.animation.Animation;

import com.brivevex.tutu.model.SimpleAnimationListener;

// 隐藏优惠券特效监听器
class CollapseAnimationListener extends SimpleAnimationListener {
    final ArrowToggleClickListener arrowListener;

    CollapseAnimationListener(ArrowToggleClickListener arrowListener) {
        this.arrowListener = arrowListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        arrowListener.holder.couponDetailsList.setVisibility(View.GONE);
        arrowListener.holder.couponIcon.setVisibility(View.VISIBLE);
    }
}
