/*
 * Button handler for the main fragment's permission rationale dialog: the positive button lets the
 * PermissionsDispatcher request proceed, and every other button is ignored.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class MainPermissionDialogListener implements DialogInterface.OnClickListener {
    final FragmentMain main;
    final PermissionRequest request;

    MainPermissionDialogListener(FragmentMain main, PermissionRequest request) {
        this.main = main;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
        }
    }
}
