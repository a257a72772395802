/*
 * Debounced ButterKnife click listener for the Ht goods-detail view; accepted clicks hand the
 * clicked view to FragmentHtGoodDetail.onClickByButterknife.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HtGoodDetailClickListener extends DebouncingOnClickListener {
    final FragmentHtGoodDetail_ViewBinding binding;
    final FragmentHtGoodDetail fragment;

    HtGoodDetailClickListener(FragmentHtGoodDetail_ViewBinding binding, FragmentHtGoodDetail fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickByButterknife(view);
    }
}
