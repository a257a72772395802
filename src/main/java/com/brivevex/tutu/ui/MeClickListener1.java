/*
 * Passes a click to FragmentMeNew.onClick through Butter Knife's debouncing listener, so taps that
 * arrive before the base class re-enables clicks are dropped.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeClickListener1 extends DebouncingOnClickListener {
    final FragmentMeNew_ViewBinding binding;
    final FragmentMeNew fragment;

    MeClickListener1(FragmentMeNew_ViewBinding binding, FragmentMeNew fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;		
    }

    public void doClick(View view) {
        fragment.onClick(view);
    }
}
