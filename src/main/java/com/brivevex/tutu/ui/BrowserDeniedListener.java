/*
 * Click handler for a dialog tied to an image library browser and a pending PermissionRequest: the
 * positive button calls proceed() on the request, and any other button does nothing.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class BrowserDeniedListener implements DialogInterface.OnClickListener {
  final ActivityImageLibraryBrowser browser;
  final PermissionRequest request;

  BrowserDeniedListener(ActivityImageLibraryBrowser browser, PermissionRequest request) {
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
