/*
 * Forwards each click that the debouncing base class lets through to onClickByButterknife on the
 * goods-detail fragment, passing the tapped view unchanged.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodDetailClickDelegate extends DebouncingOnClickListener {
    final FragmentHtGoodDetail_ViewBinding binding;
    final FragmentHtGoodDetail detail;

    GoodDetailClickDelegate(FragmentHtGoodDetail_ViewBinding binding, FragmentHtGoodDetail detail) {
        this.binding = binding;
        this.detail = detail;
    }

    @Override
    public void doClick(View view) {
        detail.onClickByButterknife(view);
    }
}
