/*
 * Animator listener that hides a shopping-cart button once its animation finishes; only the end
 * callback acts, making the button INVISIBLE so it keeps its layout space.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.animation.Animator;
import android.view.View;
import android.widget.Button;

class ButtonHideAnimatorListener implements Animator.AnimatorListener {

	final FragmentShoppingCart.ProductAdapter cart;
	final Button button;

	ButtonHideAnimatorListener(FragmentShoppingCart.ProductAdapter c, Button b) {
		cart = c;
		button = b;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		button.setVisibility(View.INVISIBLE);
	}

	/**
	 * Cancel does nothing, so a cancelled animation leaves the button visible.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
