/*
 * Dialog click handler for the permission rationale shown by the account detail fragment.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * 权限申请说明对话框点击回调
 */
class PermissionProceedClickListener implements DialogInterface.OnClickListener {

    final FragmentPersonAccountDetail fragment;
    final PermissionRequest request;

    PermissionProceedClickListener(FragmentPersonAccountDetail fragmentPersonAccountDetail, PermissionRequest permissionRequest) {
        fragment = fragmentPersonAccountDetail;
        request = permissionRequest;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button continues the PermissionsDispatcher request via proceed; any
        // other button leaves the request neither continued nor cancelled.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
        }
    }
}
