/*
 * Sets the activity's warning view to GONE once its view-property animation ends, so it stops
 * taking layout space after the animation runs.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.SimpleViewPropertyAnimatorListener;

// 警告框隐藏特效通知
class HideViewAnimatorListener extends SimpleViewPropertyAnimatorListener {
    final ActivityBase activity;

    HideViewAnimatorListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(View view) {
        activity.warningView.setVisibility(View.GONE);
    }

}
