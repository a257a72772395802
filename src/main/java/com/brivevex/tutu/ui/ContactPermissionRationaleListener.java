/*
 * Handles clicks on a permission rationale dialog on the seller detail screen. The positive button
 * continues the pending permission request. Any other button neither proceeds nor cancels it.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class ContactPermissionRationaleListener implements DialogInterface.OnClickListener {
  final FragmentSellerAccountDetail detail;
  final PermissionRequest request;

  ContactPermissionRationaleListener(FragmentSellerAccountDetail detail, PermissionRequest request) {
    this.detail = detail;
    this.request = request;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        request.proceed();
        break;
      default:
        break;
    }
  }
}
