/*
 * Debounced click forwarder that calls the activity's no-argument onClick. The clicked view is not
 * passed on, and rapid repeats are dropped.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RechargeClickListener extends DebouncingOnClickListener {
    final ActivityMeRecharge_ViewBinding binding;
    final ActivityMeRecharge activity;

    RechargeClickListener(final ActivityMeRecharge_ViewBinding binding, final ActivityMeRecharge activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick();
    }
}
