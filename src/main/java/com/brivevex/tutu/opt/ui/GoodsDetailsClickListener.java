/*
 * Debounced click listener that forwards a click on the goods details screen to the activity's
 * onViewClicked; taps arriving before the debounce resets are dropped.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsDetailsClickListener extends DebouncingOnClickListener {
  GoodsDetailsClickListener(GoodsDetailsActivity_ViewBinding binding, GoodsDetailsActivity target) {
    this.binding = binding;
    this.activity = target;
  }

  final GoodsDetailsActivity_ViewBinding binding;

  final GoodsDetailsActivity activity;

  @Override
  public void doClick(View view) {
    activity.onViewClicked();
  }
}
