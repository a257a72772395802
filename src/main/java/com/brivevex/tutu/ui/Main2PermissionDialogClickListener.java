/*
 * Click listener for FragmentMainBackNew2's permission rationale dialog that lets the pending
 * PermissionRequest continue.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class Main2PermissionDialogClickListener implements DialogInterface.OnClickListener {
    final FragmentMainBackNew2 fragment;

    final PermissionRequest request;

    Main2PermissionDialogClickListener(FragmentMainBackNew2 fragmentMainBackNew2, PermissionRequest permissionRequest) {
        this.fragment = fragmentMainBackNew2;
        this.request = permissionRequest;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // Only a which value of -1 calls proceed; any other button neither proceeds with nor
        // cancels the request.
        case -1:
            request.proceed();
        default:
        }
    }
}
