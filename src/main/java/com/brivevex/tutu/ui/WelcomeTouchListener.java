/*
 * Feeds each activity-level touch to the welcome fragment's gesture detector and, once isSwiping
 * is set, swaps the welcome fragment for FragmentSplash the same way the start button does.
 */
package com.brivevex.tutu.ui;

import android.view.MotionEvent;

import com.brivevex.tutu.R;

class WelcomeTouchListener implements ActivityBase.OnActivityDispatchTouchEventListener {
    final FragmentWelcome welcome;
    WelcomeTouchListener(FragmentWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public boolean onActivityDispatchTouchEvent(MotionEvent event) {
        welcome.gestureDetector.onTouchEvent(event);
        if (welcome.isSwiping ) {
            if (welcome.activity != null) {
                // Unregistering first stops later touches from repeating the swap.
                welcome.activity.setOnActivityDispatchTouchEventListener(null);
                welcome.addFragment(R.id.activitySplashContainer, new FragmentSplash());
                welcome.removeFragmentWithNoAnim(welcome);
            }
        }
        return false;
    }
}
