/*
 * One of the debounced click listeners that the new-client binding holds; it passes the clicked
 * view, as given, to the fragment's onClickByButterknife.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClientNewFirstClickListener extends DebouncingOnClickListener {
    final FragmentMyClientNew_ViewBinding binding;
    final FragmentMyClientNew fragment;
    ClientNewFirstClickListener(FragmentMyClientNew_ViewBinding binding, FragmentMyClientNew target) {
        super();
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickByButterknife(view);
    }
}
