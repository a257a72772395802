/*
 * Debounced click listener from the my-client view binding; it passes the clicked view straight to
 * the fragment's onClickByButterknife.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 第一个点击监听器
 */
class MyClientFirstClickListener extends DebouncingOnClickListener {
    final FragmentMyClient_ViewBinding binding;
    final FragmentMyClient fragment;

    MyClientFirstClickListener(FragmentMyClient_ViewBinding binding, FragmentMyClient target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickByButterknife(view);
    }
}
