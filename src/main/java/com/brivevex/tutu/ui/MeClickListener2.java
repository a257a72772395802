/*
 * Forwards a debounced click on a bound view to FragmentMeNew.onClick; the Butter Knife base class
 * drops repeat taps until it re-enables clicking.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeClickListener2 extends DebouncingOnClickListener {
    final FragmentMeNew_ViewBinding binding;
    final FragmentMeNew fragment;

    MeClickListener2(FragmentMeNew_ViewBinding binding, FragmentMeNew fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    public void doClick(View view) {
        fragment.onClick(view);
    }
}
