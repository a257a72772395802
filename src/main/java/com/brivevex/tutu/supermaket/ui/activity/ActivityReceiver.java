/*
 * Broadcast receiver that hands each received intent to its owning activity, calling onReceiver
 * first and then handleBroadcast with the same context and intent.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityReceiver extends BroadcastReceiver {

    final ActivityBase activity;

    ActivityReceiver(ActivityBase base) {
        this.activity = base;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onReceiver(context, intent);
        activity.handleBroadcast(context, intent);
    }
}
