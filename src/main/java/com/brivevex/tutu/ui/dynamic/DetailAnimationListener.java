/*
 * Ends a show or hide animation on the dynamic detail screen. It stores the animated view as the
 * screen's panel view, sets it GONE when hiding, and clears the screen's isAnimating flag.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;
import android.view.animation.Animation;

import com.brivevex.tutu.model.SimpleAnimationListener;

class DetailAnimationListener extends SimpleAnimationListener {

    final View view;
    final boolean visible;
    final ActivityDynamicDetail detail;

    DetailAnimationListener(ActivityDynamicDetail detail, View view, boolean visible) {
        this.detail  = detail;
        this.view    = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        detail.panelView = view;
        // Hiding waits for the animation to end, so the panel stays on screen while it animates
        // out.
        if (!visible)
            view.setVisibility(View.GONE);
        detail.isAnimating = false;
    }
}
