/*
 * Opens the splash screen by placing a new FragmentSplash in activitySplashContainer, the only
 * content this activity adds to its layout.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;

public class ActivitySplash extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentView(R.layout.activity_splash);
        FragmentSplash  fragment = new FragmentSplash();
        switchFragment(fragment,R.id.activitySplashContainer, false,true);
    }
}
