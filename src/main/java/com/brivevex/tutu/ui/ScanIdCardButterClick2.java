package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced ButterKnife click listener that hands each clicked view unchanged to
 * FragmentPersonScanIdCardAuthNew.onClickByButterknife; rapid repeat clicks are filtered out by
 * the base class first.
 */
class ScanIdCardButterClick2 extends DebouncingOnClickListener {
  final FragmentPersonScanIdCardAuthNew_ViewBinding binding;

  final FragmentPersonScanIdCardAuthNew fragment;

  ScanIdCardButterClick2(FragmentPersonScanIdCardAuthNew_ViewBinding binding,
      FragmentPersonScanIdCardAuthNew fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickByButterknife(view);
  }
}
