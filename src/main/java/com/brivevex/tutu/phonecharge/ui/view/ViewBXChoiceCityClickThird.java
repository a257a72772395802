/*
 * Debounced listener that routes a click to ViewBXChoiceCity.onClick together with the clicked
 * view, so the handler can switch on it; it stores a ViewBXChoiceCity_ViewBinding.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewBXChoiceCityClickThird extends DebouncingOnClickListener {
  final ViewBXChoiceCity_ViewBinding binding;

  final ViewBXChoiceCity city;

  ViewBXChoiceCityClickThird(ViewBXChoiceCity_ViewBinding binding, ViewBXChoiceCity city) {
    this.binding = binding;
    this.city = city;
  }

  @Override
  public void doClick(View view) {
    city.onClick(view);
  }
}
