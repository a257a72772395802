/*
 * Click handler for a permission rationale dialog: only the positive button resumes the pending
 * PermissionRequest through proceed(), while the negative or neutral buttons leave the request
 * waiting.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class BrowserRationaleListener implements DialogInterface.OnClickListener {
  final ActivityImageLibraryBrowser browser;
  final PermissionRequest request;

  BrowserRationaleListener(ActivityImageLibraryBrowser browser, PermissionRequest request) {
    this.browser = browser;
    this.request = request;
  }

  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        request.proceed();
        break;
    }
  }
}
