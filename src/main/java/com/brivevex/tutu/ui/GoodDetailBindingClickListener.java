/*
 * ButterKnife click listener: DebouncingOnClickListener filters rapid repeat clicks, then doClick
 * hands the clicked view to FragmentGoodDetail.onClickByButterknife for handling.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodDetailBindingClickListener extends DebouncingOnClickListener {
    final FragmentGoodDetail_ViewBinding binding;
    final FragmentGoodDetail fragment;

    GoodDetailBindingClickListener(FragmentGoodDetail_ViewBinding binding, FragmentGoodDetail fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickByButterknife(view);
    }
}
