/*
 * Handles the buttons of the permission rationale dialog: positive continues the pending request,
 * negative closes the dialog and finishes the host activity, and any other button is ignored.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class SplashPermissionDialogListener2 implements DialogInterface.OnClickListener {
    final FragmentSplash splash;
    final PermissionRequest request;
    SplashPermissionDialogListener2(FragmentSplash splash, PermissionRequest request) {
        this.splash = splash;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Without an attached activity the negative button does nothing, not even
                // dismissing the dialog.
                if (splash.activity != null) {
                    dialogInterface.dismiss();
                    splash.activity.finish();
                }
                break;
            default:break;
        }
    }
}
