/*
 * Forwards debounced clicks on views wired up by FragmentMainBackNew2_ViewBinding to the
 * fragment's onClick. DebouncingOnClickListener drops repeat clicks before doClick runs.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FragmentMainBackNew2ClickListener extends DebouncingOnClickListener {
  final FragmentMainBackNew2_ViewBinding binding;
  final FragmentMainBackNew2 fragment;

  FragmentMainBackNew2ClickListener(FragmentMainBackNew2_ViewBinding binding, FragmentMainBackNew2 fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
