/*
 * Forwards a click on a splash screen view to FragmentSplash.onClickByButterKnife, which tells
 * views apart by the View it receives; the ButterKnife debouncing base class drops rapid repeat
 * clicks.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashClickListenerFive extends DebouncingOnClickListener {
    final FragmentSplash_ViewBinding binding;
    final FragmentSplash splash;
    SplashClickListenerFive(FragmentSplash_ViewBinding binding, FragmentSplash splash) {
        this.binding = binding;
        this.splash = splash;
    }

    @Override
    public void doClick(View view) {
        splash.onClickByButterKnife(view);
    }
}
