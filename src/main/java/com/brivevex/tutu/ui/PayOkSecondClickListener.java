/*
 * A second debounced forwarder like PayOkClickListener. Clicks reach the activity's onClick with
 * the view passed along, so the activity can branch on which view was clicked.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayOkSecondClickListener extends DebouncingOnClickListener {
    final ActivityPayOkNew_ViewBinding binding;
    final ActivityPayOkNew activity;

    PayOkSecondClickListener(final ActivityPayOkNew_ViewBinding binding, final ActivityPayOkNew activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
