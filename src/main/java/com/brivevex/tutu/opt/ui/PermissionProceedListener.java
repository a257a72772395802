/*
 * Dialog click handler for the permission rationale shown by StoreDetailsActivityNew. Pressing the
 * positive button calls proceed on the wrapped PermissionRequest; every other button falls through
 * without calling proceed.
 */
package com.brivevex.tutu.opt.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionProceedListener implements DialogInterface.OnClickListener {
    final PermissionRequest request;
    final StoreDetailsActivityNew activity;

    PermissionProceedListener(StoreDetailsActivityNew activity, PermissionRequest request) {
        this.activity = activity;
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
