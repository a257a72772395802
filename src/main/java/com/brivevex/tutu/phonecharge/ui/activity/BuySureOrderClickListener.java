/*
 * Butter Knife click listener that forwards each debounced click to BuySureOrderActivity.onClick;
 * the stored binding is not read here.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BuySureOrderClickListener extends DebouncingOnClickListener {
  final BuySureOrderActivity_ViewBinding binding;
  final BuySureOrderActivity activity;

  BuySureOrderClickListener(BuySureOrderActivity_ViewBinding binding,
      BuySureOrderActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
