package com.brivevex.tutu.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Sets isSwiping once a leftward drag begins on the last page. WelcomeTouchListener reads the flag
 * to leave the welcome screen.
 */
class WelcomeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FragmentWelcome welcome;
    WelcomeGestureListener(FragmentWelcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // on the last page, a swipe further to the left marks the welcome screen as done
        if (welcome.currentPage == welcome.pageImageNames.length - 1) {
            // Once the flag is set, later scroll events are consumed.
            if (welcome.isSwiping ) {
                return true;
            } else {
                // distanceX is the previous x minus the current x, so a positive value means the
                // finger moved left.
                if(distanceX > 0){
                    welcome.isSwiping = true;
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
