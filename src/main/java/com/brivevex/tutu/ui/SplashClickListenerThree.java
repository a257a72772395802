/*
 * Relays a click on a splash view to FragmentSplash.onClickByButterKnife, which distinguishes
 * views by the View argument; inherited ButterKnife debouncing ignores clicks that follow too
 * quickly.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashClickListenerThree extends DebouncingOnClickListener {
    final FragmentSplash_ViewBinding binding;
    final FragmentSplash splash;
    SplashClickListenerThree(FragmentSplash_ViewBinding binding, FragmentSplash splash) {
        this.binding = binding;
        this.splash = splash;
    }

    @Override
    public void doClick(View view) {
        splash.onClickByButterKnife(view);
    }
}
