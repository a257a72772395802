/*
 * Supplies empty start, end and cancel callbacks for the support library's view property animator.
 * One anonymous subclass can then react to a single event.
 */
package com.brivevex.tutu.model;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * No-op {@link ViewPropertyAnimatorListener} for ViewCompat.animate(...).setListener(...);
 * subclasses override only the callbacks they need.
 */
public class SimpleViewPropertyAnimatorListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    /**
     * Empty; a subclass that must tidy up after a cancelled animation overrides this as well as
     * onAnimationEnd.
     */
    @Override
    public void onAnimationCancel(View view) {
    }
}
