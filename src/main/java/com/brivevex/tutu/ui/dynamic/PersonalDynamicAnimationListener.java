/*
 * Finishes a show or hide animation on ActivityPersonalDynamic. It records the animated view as
 * the activity's expanded view, hides the view when the animation was a hide, and clears the
 * activity's animating flag.
 */
package com.brivevex.tutu.ui.dynamic;

import android.view.View;
import android.view.animation.Animation;

import com.brivevex.tutu.model.SimpleAnimationListener;

class PersonalDynamicAnimationListener extends SimpleAnimationListener {

    final View view;
    final boolean visible;
    final ActivityPersonalDynamic activity;

    PersonalDynamicAnimationListener(ActivityPersonalDynamic activity, View view, boolean visible) {
        this.activity = activity;
        this.view    = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.expandedView = view;
        // GONE is set only after the animation ends, so the view stays drawn while it animates
        // out.
        if (!visible) {
            view.setVisibility(View.GONE);
        }
        activity.animating = false;
    }

}
