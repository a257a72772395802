/*
 * Debounced click listener that forwards each accepted click on a bound view to
 * ActivityOrderToPay.onClickByButterknife, while DebouncingOnClickListener drops clicks that
 * follow too closely.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ButterknifeClickListener extends DebouncingOnClickListener {

    final ActivityOrderToPay_ViewBinding binding;
    final ActivityOrderToPay activity;

     ButterknifeClickListener(ActivityOrderToPay_ViewBinding binding, ActivityOrderToPay activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClickByButterknife(v);
    }
}
