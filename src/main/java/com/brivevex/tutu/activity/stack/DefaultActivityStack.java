/*
 * Keeps open activities newest first at index 0 and finishes those it drops. push evicts and
 * finishes the oldest once ten are held, and pop and popAtIndex remove by position. pop(Class)
 * finishes the newest entry of a class, while remove forgets an activity without finishing it.
 */
package com.brivevex.tutu.activity.stack;

import com.brivevex.tutu.activity.ActivityBaseCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class DefaultActivityStack extends ActivityStack {

    private ArrayList<ActivityBaseCompat> activities = new ArrayList<>(3);
    private final int maxSize = 10;

    @Override
    public void push(ActivityBaseCompat activity) {
        // At ten entries the oldest, at the end of the list, is finished before the new one goes
        // to the front, so the list never exceeds ten.
        if (activities.size() >= maxSize) {
            ActivityBaseCompat activityFinish = activities.remove(activities.size() - 1);
            if (activityFinish != null && !activityFinish.isFinishing()) {
                activityFinish.finish();
            }
        }

        activities.add(0, activity);
    }

    @Override
    public void pop() {
        popAtIndex(0);
    }

    @Override
    public void pop(Class<? extends ActivityBaseCompat> activityClass) {
        if (activityClass == null || activities.isEmpty()) return;
        Iterator<ActivityBaseCompat> iterator = activities.iterator();

        while (iterator.hasNext()) {
            ActivityBaseCompat activity = iterator.next();

            // Classes are compared by name, so a subclass does not match; the loop stops after the
            // first match, which is the newest.
            if (activity != null && activity.getClass().getName().equals(activityClass.getName())) {
                activities.remove(activity);
                activity.finish();
                break;
            }
        }
    }

    @Override
    public void popAtIndex(int index) {
        // An index at or past the size is ignored; a negative index makes ArrayList.remove throw.
        if (activities.size() > index) {
            ActivityBaseCompat activity = activities.remove(index);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void remove(ActivityBaseCompat activity) {
        if (activity == null) return;

        Iterator<ActivityBaseCompat> iterator = activities.iterator();

        while (iterator.hasNext()) {
            ActivityBaseCompat temp = iterator.next();

            if (temp == null) continue;
            if (temp == activity) {
                activities.remove(temp);
                break;
            }
        }
    }
}
