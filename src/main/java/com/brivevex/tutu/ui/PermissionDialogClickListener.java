/*
 * Answers the rationale dialog for a PermissionsDispatcher request. Only the positive button calls
 * request.proceed() to go on asking for the permission. The negative, neutral and any other button
 * do nothing, so the request is neither continued nor cancelled.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

// 权限管理回调
class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final FragmentMainBack1 back;
    final PermissionRequest request;

    PermissionDialogClickListener(final FragmentMainBack1 back, final PermissionRequest request) {
        this.back = back;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
            default:
                break;
        }
    }
}
