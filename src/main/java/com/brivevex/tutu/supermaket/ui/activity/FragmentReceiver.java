/*
 * Broadcast receiver that hands every intent it receives to its ActivityFragmentBase.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards each supermarket broadcast to the fragment activity: first onReceiver, then
 * dispatchBroadcast.
 */
class FragmentReceiver extends BroadcastReceiver {

    /**
     * The receiver holds a strong reference to the activity, so it has to be unregistered when the
     * activity is destroyed.
     */
    final ActivityFragmentBase activity;

    FragmentReceiver(ActivityFragmentBase activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onReceiver(context, intent);
        activity.dispatchBroadcast(context, intent);
    }
}
