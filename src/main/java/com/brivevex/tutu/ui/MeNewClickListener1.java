/*
 * Forwards each click on its bound view to the fragment's shared onClick; the debouncing base
 * class drops clicks that arrive too close together.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeNewClickListener1 extends DebouncingOnClickListener {
  final FragmentMeNew_ViewBinding binding;

  final FragmentMeNew fragment;

  MeNewClickListener1(FragmentMeNew_ViewBinding binding, FragmentMeNew fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
