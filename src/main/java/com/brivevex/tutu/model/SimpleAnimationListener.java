/*
 * Gives empty bodies for all three platform animation callbacks, so an anonymous subclass can
 * override just one of them.
 */
package com.brivevex.tutu.model;

import android.view.animation.Animation;

/**
 * No-op {@link Animation.AnimationListener}; subclasses override only the callbacks they need
 * (usually onAnimationEnd).
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Left empty, so an overriding subclass need not call super.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
