/*
 * Forwards debounced clicks on views wired up by FragmentMainBackNew_ViewBinding to the fragment's
 * onClick. DebouncingOnClickListener drops repeat clicks before doClick runs.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentMainBackNewClickListener extends DebouncingOnClickListener {
  final FragmentMainBackNew_ViewBinding binding;
  final FragmentMainBackNew fragment;

  FragmentMainBackNewClickListener(FragmentMainBackNew_ViewBinding binding, FragmentMainBackNew fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
