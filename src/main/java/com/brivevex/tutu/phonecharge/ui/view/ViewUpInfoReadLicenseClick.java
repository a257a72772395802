/*
 * Debounced listener that passes a click on txtReadLiense, as wired by ViewUpInfo_ViewBinding, to
 * ViewUpInfo.onClick, which opens ChargeMobileCardActivity.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewUpInfoReadLicenseClick extends DebouncingOnClickListener {
  final ViewUpInfo_ViewBinding binding;

  final ViewUpInfo info;

  ViewUpInfoReadLicenseClick(ViewUpInfo_ViewBinding binding, ViewUpInfo info) {
    this.binding = binding;
    this.info = info;
  }

  @Override
  public void doClick(View view) {
    info.onClick(view);
  }
}
