/*
 * Debounced ButterKnife click listener that hands each clicked view to
 * FragmentPurse.onClickByButterKnife; the base class drops rapid repeat clicks.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PurseButterClick4 extends DebouncingOnClickListener {
  final FragmentPurse_ViewBinding binding;

  final FragmentPurse purse;

  PurseButterClick4(FragmentPurse_ViewBinding binding, FragmentPurse purse) {
    this.binding = binding;
    this.purse = purse;
  }

  @Override
  public void doClick(View view) {
    purse.onClickByButterKnife(view);
  }
}
