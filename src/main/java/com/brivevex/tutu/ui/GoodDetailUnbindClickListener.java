/*
 * Click listener built by the ButterKnife binding; the debounce in its base class drops quick
 * repeat taps, and doClick forwards the view to FragmentGoodDetail.onClickByButterknife.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodDetailUnbindClickListener extends DebouncingOnClickListener {
    final FragmentGoodDetail_ViewBinding binding;
    final FragmentGoodDetail fragment;

    GoodDetailUnbindClickListener(FragmentGoodDetail_ViewBinding binding, FragmentGoodDetail fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickByButterknife(view);
    }
}
