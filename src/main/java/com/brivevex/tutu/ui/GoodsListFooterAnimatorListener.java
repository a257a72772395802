/*
 * When the cart-container animation ends, this hides shoppingCartContainer and clears the
 * fragment's animating flag.
 */
package com.brivevex.tutu.ui;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.brivevex.tutu.model.SimpleViewPropertyAnimatorListener;

class GoodsListFooterAnimatorListener extends SimpleViewPropertyAnimatorListener {
    final FragmentGoodsList fragment;

    GoodsListFooterAnimatorListener(FragmentGoodsList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(View view) {
        // Translation and alpha are reset before hiding, so the container is back in its resting
        // state when it is next shown.
        ViewCompat.setTranslationY(fragment.shoppingCartContainer, 0);
        ViewCompat.setAlpha(fragment.shoppingCartContainer, 1);
        fragment.shoppingCartContainer.setVisibility(View.GONE);
        fragment.animating = false;
    }
}
