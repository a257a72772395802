/*
 * Debounces taps across the whole app with one shared timestamp, so a tap on any guarded button
 * within 800 ms of the previous one is reported as too fast.
 */
package com.brivevex.tutu.utils;

import android.os.SystemClock;

/**
 * Guards buttons against a second tap that follows the first too quickly.
 */
public class DoubleClickUtils {

    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime;

    private DoubleClickUtils() {
    }

    /** True when the previous click was less than 800 ms ago; each call counts as a click. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The zero check lets the very first call pass; elapsedRealtime is not affected by changes
        // to the wall clock.
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS;
        // Updated even when the click is rejected, so steady tapping every 500 ms keeps being
        // refused.
        lastClickTime = now;
        return fast;
    }
}
