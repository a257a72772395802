/*
 * Hands a splash screen click to FragmentSplash.onClickByButterKnife, which branches on the View
 * it receives; ButterKnife's debouncing base class suppresses rapid repeated clicks.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashClickListenerTwo extends DebouncingOnClickListener {
    final FragmentSplash_ViewBinding binding;
    final FragmentSplash splash;
    SplashClickListenerTwo(FragmentSplash_ViewBinding binding, FragmentSplash splash) {
        this.binding = binding;
        this.splash = splash;
    }

    @Override
    public void doClick(View view) {
        splash.onClickByButterKnife(view);
    }
}
