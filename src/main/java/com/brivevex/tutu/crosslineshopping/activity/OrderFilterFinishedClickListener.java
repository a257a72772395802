/*
 * Sends clicks on the "finished" filter view to ActivityOrderFilter.onClick, with the debouncing
 * base class ignoring clicks that arrive in quick succession.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderFilterFinishedClickListener extends DebouncingOnClickListener {
  final ActivityOrderFilter_ViewBinding binding;

  final ActivityOrderFilter filter;

  OrderFilterFinishedClickListener(ActivityOrderFilter_ViewBinding binding,
      ActivityOrderFilter filter) {
    this.binding = binding;
    this.filter = filter;
  }

  @Override
  public void doClick(View view) {
    filter.onClick(view);
  }
}
