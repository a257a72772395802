/*
 * Second debounced click binding for the purse fragment. Like the first, it hands the clicked view
 * to onClickByButterKnife once repeat taps are filtered.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PurseClickListener2 extends DebouncingOnClickListener {
  final FragmentPurse_ViewBinding binding;
  final FragmentPurse purse;

  PurseClickListener2(FragmentPurse_ViewBinding binding, FragmentPurse purse) {
    this.binding = binding;
    this.purse = purse;
  }

  @Override
  public void doClick(View view) {
    purse.onClickByButterKnife(view);
  }
}
