/*
 * Forwards clicks on a bound view to the activity's onClick. The debouncing base class drops rapid
 * repeat clicks, so a double tap acts once.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayOkClickListener extends DebouncingOnClickListener {
    final ActivityPayOkNew_ViewBinding binding;
    final ActivityPayOkNew activity;

    PayOkClickListener(final ActivityPayOkNew_ViewBinding binding, final ActivityPayOkNew activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
