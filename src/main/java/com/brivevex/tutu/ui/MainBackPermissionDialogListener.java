/*
 * Button handler for the permission rationale dialog in the back main fragment: the positive
 * button lets the PermissionsDispatcher request proceed, and every other button is ignored here.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class MainBackPermissionDialogListener implements DialogInterface.OnClickListener {
    final FragmentMainBack back;
    final PermissionRequest request;

    MainBackPermissionDialogListener(FragmentMainBack back, PermissionRequest request) {
        this.back = back;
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
