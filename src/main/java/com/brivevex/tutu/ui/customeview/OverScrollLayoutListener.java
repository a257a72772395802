/*
 * On the first global layout of an OverSrollView, unregisters itself and stores the view's first
 * child as contentView, throwing when there is no child.
 */
package com.brivevex.tutu.ui.customeview;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

@SuppressWarnings("deprecation")
class OverScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OverSrollView overScrollView;

    OverScrollLayoutListener(OverSrollView overScrollView) {
        this.overScrollView = overScrollView;
    }

    @Override
    public void onGlobalLayout() {
        // 只需要检测一次
        if (Build.VERSION.SDK_INT < 16) {
            overScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            overScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Runs after layout, so children from XML are attached. getChildAt(0) is null when there
        // are none, and the cast throws if the child is not a ViewGroup.
        overScrollView.contentView = (ViewGroup) overScrollView.getChildAt(0);
        if (overScrollView.contentView == null) {
            throw new IllegalStateException("OverScrollView至少有一个子View");
        }
    }

}
