/*
 * Debounced click listener, holding a ViewBXChoiceCity_ViewBinding, that forwards the clicked view
 * to ViewBXChoiceCity.onClick, where the view decides which branch runs.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewBXChoiceCityClickSecond extends DebouncingOnClickListener {
  final ViewBXChoiceCity_ViewBinding binding;

  final ViewBXChoiceCity city;

  ViewBXChoiceCityClickSecond(ViewBXChoiceCity_ViewBinding binding, ViewBXChoiceCity city) {
    this.binding = binding;
    this.city = city;
  }

  @Override
  public void doClick(View view) {
    city.onClick(view);
  }
}
