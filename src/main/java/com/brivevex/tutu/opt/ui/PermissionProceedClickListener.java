/*
 * Button handler for a permission rationale dialog on the store details screen. Only the positive
 * button calls proceed on the pending request; every other button returns without touching it, so
 * cancel is never called from here.
 */
package com.brivevex.tutu.opt.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionProceedClickListener implements DialogInterface.OnClickListener {
  PermissionProceedClickListener(StoreDetailsActivity target, PermissionRequest request) {
    this.activity = target;
    this.request = request;
  }

  final StoreDetailsActivity activity;

  final PermissionRequest request;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case  DialogInterface.BUTTON_POSITIVE:
      request.proceed();
      break;

      default:
      break;
    }
  }
}
