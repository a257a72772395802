/*
 * Debounced ButterKnife listener for the goods-detail view; each accepted click passes the clicked
 * view on to FragmentGoodDetail.onClickByButterknife.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodDetailClickListener extends DebouncingOnClickListener {
    final FragmentGoodDetail_ViewBinding binding;
    final FragmentGoodDetail fragment;

    GoodDetailClickListener(FragmentGoodDetail_ViewBinding binding, FragmentGoodDetail fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickByButterknife(view);
    }
}
