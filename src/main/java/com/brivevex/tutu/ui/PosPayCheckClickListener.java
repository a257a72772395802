/*
 * Butterknife debounced click binding for the POS pay check fragment; each click that passes the
 * debounce is forwarded with its view to onClickByButterknife.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PosPayCheckClickListener extends DebouncingOnClickListener {
    final FragmentPOSPayCheck_ViewBinding binding;
    final FragmentPOSPayCheck fragment;

    PosPayCheckClickListener(FragmentPOSPayCheck_ViewBinding binding, FragmentPOSPayCheck fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickByButterknife(view);
    }
}
