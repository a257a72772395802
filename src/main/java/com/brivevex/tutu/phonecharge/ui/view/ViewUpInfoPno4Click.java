/*
 * Debounced listener holding a ViewUpInfo_ViewBinding. It hands a click on the fourth photo slot
 * to ViewUpInfo.onClick, which sets the slot index to 3.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewUpInfoPno4Click extends DebouncingOnClickListener {
  final ViewUpInfo_ViewBinding binding;

  final ViewUpInfo info;

  ViewUpInfoPno4Click(ViewUpInfo_ViewBinding binding, ViewUpInfo info) {
    this.binding = binding;
    this.info = info;
  }

  @Override
  public void doClick(View view) {
    info.onClick(view);
  }
}
