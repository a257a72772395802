/*
 * Debounced ButterKnife click listener that passes each clicked view to
 * FragmentPurse2.onClickByButterKnife; rapid repeat clicks are dropped by the base class first.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Purse2ButterClick5 extends DebouncingOnClickListener {
  final FragmentPurse2_ViewBinding binding;

  final FragmentPurse2 purse;

  Purse2ButterClick5(FragmentPurse2_ViewBinding binding, FragmentPurse2 purse) {
    this.binding = binding;
    this.purse = purse;
  }

  @Override
  public void doClick(View view) {
    purse.onClickByButterKnife(view);
  }
}
