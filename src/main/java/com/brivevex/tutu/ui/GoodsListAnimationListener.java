/*
 * Drives a short view animation in the goods list: the view is shown while it runs, and at the end
 * it hides, the fragment's spring target becomes 1.5 and, 200 ms later, GoodsListScaleRunnable
 * sets it back to 1.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class GoodsListAnimationListener implements Animation.AnimationListener {
    final FragmentGoodsList fragment;
    final View view;

    GoodsListAnimationListener(FragmentGoodsList fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        fragment.spring.setEndValue(1.5);
        new Handler().postDelayed(new GoodsListScaleRunnable(this), 200);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
