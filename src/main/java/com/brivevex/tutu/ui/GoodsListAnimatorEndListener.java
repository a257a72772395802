/*
 * Marks the fragment as no longer animating once a view-property animation ends; only the end
 * callback is overridden.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.SimpleViewPropertyAnimatorListener;

class GoodsListAnimatorEndListener extends SimpleViewPropertyAnimatorListener {
    final FragmentGoodsList fragment;

    GoodsListAnimatorEndListener(FragmentGoodsList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(View view) {
        fragment.animating = false;
    }
}
