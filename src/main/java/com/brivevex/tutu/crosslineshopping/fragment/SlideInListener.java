package com.brivevex.tutu.crosslineshopping.fragment;

import android.animation.Animator;
import android.view.View;
import android.widget.Button;

/**
 * Shows a row's delete button as soon as the row starts sliding left to reveal it; the
 * counterpart ButtonHideAnimatorListener hides it when the row slides back.
 */
class SlideInListener implements Animator.AnimatorListener {

    final FragmentShoppingCart.ProductAdapter cart;
    final Button button;

    SlideInListener(FragmentShoppingCart.ProductAdapter c, Button b) {
        cart = c;
        button = b;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
