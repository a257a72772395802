/*
 * Base type for the activity stack. newInstance creates one DefaultActivityStack on the first call
 * and returns that same instance on every call, so all callers share one stack.
 */
package com.brivevex.tutu.activity.stack;

import com.brivevex.tutu.activity.ActivityBaseCompat;

public abstract class ActivityStack {

    public static ActivityStack newInstance() {
        if (instance == null) {
            instance = new DefaultActivityStack();
        }

        return instance;
    }

    private static ActivityStack instance;

    public abstract void push(ActivityBaseCompat activity);

    public abstract void pop();

    public abstract void popAtIndex(int index);

    public abstract void pop(Class<? extends ActivityBaseCompat> activityClass);

    public abstract void remove(ActivityBaseCompat activity);
}
