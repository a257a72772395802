/*
 * Shows the flying ball when its animation starts and hides it when it ends. It then triggers the
 * spring bump through AnimationUtils2.springBackAnim.
 */
package com.brivevex.tutu.supermaket.util;

import android.view.View;
import android.view.animation.Animation;

import com.facebook.rebound.Spring;

final class BallAnimationListener implements Animation.AnimationListener {
    BallAnimationListener(View ball, Spring spring) {
        this.view = ball;
        this.spring = spring;
    }

    final View view;
    final Spring spring;


    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE hides the ball, but it stays a child of the overlay.
        view.setVisibility(View.GONE);

        AnimationUtils2.springBackAnim(spring);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
