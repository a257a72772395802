/*
 * Counts an OutlineContainer's progress down over 500 ms from its startTime. Each pass
 * interpolates the remaining time fraction, redraws, and reposts the container's animatorRunnable
 * after 16 ms. Once the time is up, progress is set to 0 and the container is stopped.
 */
package com.brivevex.tutu.ui.customeview.viewflow;

import android.view.animation.AnimationUtils;

class OutlineAnimator implements Runnable {

    final OutlineContainer container;

    OutlineAnimator(OutlineContainer oc) {
        container = oc;
    }

    @Override
    public void run() {
        long now = AnimationUtils.currentAnimationTimeMillis();
        long deltaTime = now - container.startTime;

        if (deltaTime >= 500L) {
            container.progress = 0.0f;
            container.invalidate();
            container.stop();
        } else {
            // For example, 125 ms elapsed gives a factor of 0.75 before interpolation.
            float factor = 1.0f - deltaTime / 500.0f;
            container.progress = container.interpolator.getInterpolation(factor);
            container.invalidate();
            container.postDelayed(container.animatorRunnable, 16L);
        }
    }
}
