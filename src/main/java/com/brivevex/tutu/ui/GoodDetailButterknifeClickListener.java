/*
 * Debounced click handler for the goods-detail binding: each click that the
 * DebouncingOnClickListener base lets through is handed, with the tapped view, to the fragment's
 * onClickByButterknife.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodDetailButterknifeClickListener extends DebouncingOnClickListener {
    final FragmentHtGoodDetail_ViewBinding binding;
    final FragmentHtGoodDetail detail;

    GoodDetailButterknifeClickListener(FragmentHtGoodDetail_ViewBinding binding, FragmentHtGoodDetail detail) {
        this.binding = binding;
        this.detail = detail;
    }

    @Override
    public void doClick(View view) {
        detail.onClickByButterknife(view);
    }
}
