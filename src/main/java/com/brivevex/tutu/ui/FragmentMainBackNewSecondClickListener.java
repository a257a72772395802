/*
 * A second debounced forwarder for FragmentMainBackNew. doClick hands the clicked view to the
 * fragment's onClick, which must tell views apart by the view it receives.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentMainBackNewSecondClickListener extends DebouncingOnClickListener {
  final FragmentMainBackNew_ViewBinding binding;
  final FragmentMainBackNew fragment;

  FragmentMainBackNewSecondClickListener(FragmentMainBackNew_ViewBinding binding, FragmentMainBackNew fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
