/*
 * Implements all four nineoldandroids animator callbacks as empty methods. Callers can then pass
 * an anonymous subclass that overrides only what it needs.
 */
package com.brivevex.tutu.model;

import com.nineoldandroids.animation.Animator;

/**
 * No-op nineoldandroids {@link Animator.AnimatorListener}; subclasses override only the callbacks
 * they need (usually onAnimationEnd).
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    /**
     * Empty, so a cancel does nothing here unless a subclass overrides this method.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
