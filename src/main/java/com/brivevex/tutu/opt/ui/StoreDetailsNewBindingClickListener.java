/*
 * Debounced click listener for StoreDetailsActivityNew's view binding. It forwards each accepted
 * click with its view to the activity's onClick, which tells buttons apart by that view.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StoreDetailsNewBindingClickListener extends DebouncingOnClickListener {
  StoreDetailsNewBindingClickListener(StoreDetailsActivityNew_ViewBinding binding, StoreDetailsActivityNew target) {
    this.binding = binding;
    this.activity = target;
  }

  final StoreDetailsActivityNew_ViewBinding binding;

  final StoreDetailsActivityNew activity;

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
