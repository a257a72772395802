/*
 * Start button handler that stops routing activity touches to the welcome screen, adds
 * FragmentSplash to the splash container and removes the welcome fragment; nothing happens without
 * an attached activity.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.R;

class WelcomeStartClickListener implements View.OnClickListener {
    final FragmentWelcome welcome;
    WelcomeStartClickListener(FragmentWelcome welcome){
        this.welcome = welcome;
    }

    @Override
    public void onClick(View v) {
        if (welcome.activity != null) {
            welcome.activity.setOnActivityDispatchTouchEventListener(null);
            welcome.addFragment(R.id.activitySplashContainer, new FragmentSplash());
            welcome.removeFragmentWithNoAnim(welcome);
        }
    }
}
