/*
 * A second debounced forwarder for FragmentMainBackNew2. doClick hands the clicked view to the
 * fragment's onClick, which must tell views apart by the view it receives.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentMainBackNew2SecondClickListener extends DebouncingOnClickListener {
  final FragmentMainBackNew2_ViewBinding binding;
  final FragmentMainBackNew2 fragment;

  FragmentMainBackNew2SecondClickListener(FragmentMainBackNew2_ViewBinding binding, FragmentMainBackNew2 fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
