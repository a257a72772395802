/*
 * Answers a permission rationale dialog of the message fragment: the positive button calls proceed
 * on the pending request, and the negative button does nothing further.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionRationaleDialogListener implements DialogInterface.OnClickListener {
  final FragmentMessage fragment;

  final PermissionRequest request;

  PermissionRationaleDialogListener(FragmentMessage fragment, PermissionRequest request) {
    this.fragment = fragment;
    this.request = request;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        request.proceed();
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        break;
    }
  }
}
