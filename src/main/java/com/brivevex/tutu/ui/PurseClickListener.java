/*
 * Debounced click binding that forwards the clicked view to the purse fragment's
 * onClickByButterKnife after the base class filters rapid repeat taps.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PurseClickListener extends DebouncingOnClickListener {
  final FragmentPurse_ViewBinding binding;
  final FragmentPurse purse;

  PurseClickListener(FragmentPurse_ViewBinding binding, FragmentPurse purse) {
    this.binding = binding;
    this.purse = purse;
  }

  @Override
  public void doClick(View view) {
    purse.onClickByButterKnife(view);
  }
}
