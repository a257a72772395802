/*
 * Button handler for a permission dialog. The positive button (-1) calls proceed on the pending
 * PermissionRequest, and any other button does nothing.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionDialogListener implements DialogInterface.OnClickListener {
    final FragmentCreditCardAdd fragment;
    final PermissionRequest request;

    PermissionDialogListener(FragmentCreditCardAdd fragmentCreditCardAdd, PermissionRequest permissionRequest) {
        fragment = fragmentCreditCardAdd;
        request = permissionRequest;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case -1:
                request.proceed();
            default:
                break;
        }
    }
}
