/*
 * Forwards a debounced click from the client-list view binding to the fragment's
 * onClickByButterKnife. The debouncing base class ignores further clicks until the main thread has
 * moved past the current one.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 按钮点击监听器
 */
class ClientListButterKnifeClickListener extends DebouncingOnClickListener {
    final FragmentMyClientList_ViewBinding binding;
    final FragmentMyClientList fragment;

    ClientListButterKnifeClickListener(FragmentMyClientList_ViewBinding binding, FragmentMyClientList target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickByButterKnife(view);
    }
}
