/*
 * Click listener for FragmentMainBackNew's permission rationale dialog that continues the pending
 * PermissionRequest.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionDialogClickListener2 implements DialogInterface.OnClickListener {
    final FragmentMainBackNew fragment;
    final PermissionRequest request;

    PermissionDialogClickListener2(FragmentMainBackNew fragmentMain, PermissionRequest request) {
        this.fragment = fragmentMain;
        this.request = request;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            // Only the positive button proceeds; the negative button and any other value neither
            // proceed with nor cancel the request.
            this.request.proceed();
        case DialogInterface.BUTTON_NEGATIVE:
        default:
            break;
        }
    }
}
