/*
 * Passes a debounced click on a splash screen view to FragmentSplash.onClickByButterKnife, which
 * picks its action by the View given; the base class filters out quick repeat clicks.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashClickListenerOne extends DebouncingOnClickListener {
    final FragmentSplash_ViewBinding binding;
    final FragmentSplash splash;
    SplashClickListenerOne(FragmentSplash_ViewBinding binding, FragmentSplash splash) {
        this.binding = binding;
        this.splash = splash;
    }

    @Override
    public void doClick(View view) {
        splash.onClickByButterKnife(view);
    }
}
