/*
 * Click handler for the chat permission rationale dialog; the positive button lets the pending
 * PermissionsDispatcher request go ahead.
 */
package com.brivevex.tutu.opt.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionDialogClickListener implements DialogInterface.OnClickListener{

    final StoreDetailsActivityNew2 activity;
    final PermissionRequest request;

    PermissionDialogClickListener(StoreDetailsActivityNew2 activity,PermissionRequest request){

        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Only BUTTON_POSITIVE acts; any other button returns without calling either proceed or
        // cancel on the request.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
            default:
                break;
        }
    }
}
