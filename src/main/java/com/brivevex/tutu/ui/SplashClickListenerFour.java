/*
 * Sends a splash view click to FragmentSplash.onClickByButterKnife, where the passed View
 * identifies the source; rapid repeat clicks are dropped by the inherited ButterKnife debouncing.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashClickListenerFour extends DebouncingOnClickListener {
    final FragmentSplash_ViewBinding binding;
    final FragmentSplash splash;
    SplashClickListenerFour(FragmentSplash_ViewBinding binding, FragmentSplash splash) {
        this.binding = binding;
        this.splash = splash;
    }

    @Override
    public void doClick(View view) {
        splash.onClickByButterKnife(view);
    }
}
