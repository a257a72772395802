/*
 * Answers the rationale dialog for the map's permission request. The positive button lets the
 * request proceed, and any other button leaves the request untouched.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionDialogClickListener3 implements android.content.DialogInterface.OnClickListener {
    final FragmentMap mapFragment ;
    final PermissionRequest request;

    PermissionDialogClickListener3(FragmentMap fragment, PermissionRequest permissionrequest) {
        mapFragment= fragment;
        request = permissionrequest;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            // -1 is BUTTON_POSITIVE.
            case -1 :
                request.proceed();
                break;
        }
    }
}
