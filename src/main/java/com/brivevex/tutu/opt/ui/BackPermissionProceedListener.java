/*
 * Handles clicks on the chat permission rationale dialog of StoreDetailsActivityBack. Only the
 * positive button calls proceed on the held PermissionRequest, which for the chat request asks the
 * system for the permissions again.
 */
package com.brivevex.tutu.opt.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class BackPermissionProceedListener implements DialogInterface.OnClickListener {
    final StoreDetailsActivityBack back;
    final PermissionRequest request;

    BackPermissionProceedListener(StoreDetailsActivityBack back, PermissionRequest request) {
        this.back = back;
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
