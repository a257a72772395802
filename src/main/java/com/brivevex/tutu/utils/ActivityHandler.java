/*
 * Built on the main looper, so handleMessage runs on the UI thread whichever thread creates the
 * handler.
 */
package com.brivevex.tutu.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler tied to an activity without keeping it alive: it holds the activity weakly,
 * so a pending message cannot leak a closed screen. Subclasses override handleMessage and use
 * {@link #getActivity()} (null once the activity is gone).
 */
public class ActivityHandler extends Handler {

    private final WeakReference<AppCompatActivity> activityRef;

    public ActivityHandler(AppCompatActivity activity) {
        // Uses the main looper explicitly rather than the current thread's, so construction off
        // the UI thread still works.
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    public AppCompatActivity getActivity() {
        // get() can still return an activity that is finishing until it is collected, so callers
        // may need to check its state.
        return activityRef.get();
    }
}
