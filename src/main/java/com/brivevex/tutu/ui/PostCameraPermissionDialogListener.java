/*
 * Click handler for the camera rationale dialog. The positive button lets the request proceed to
 * the system prompt. Any other button does nothing here, so the request is neither proceeded nor
 * cancelled.
 */
package com.brivevex.tutu.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PostCameraPermissionDialogListener implements
        DialogInterface.OnClickListener {
    final ActivityPostPhotoAndText activity;
    final PermissionRequest request;

    PostCameraPermissionDialogListener(final ActivityPostPhotoAndText activity,
                                       final PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                request.proceed();
                break;
            default:
                break;
        }

    }

}
