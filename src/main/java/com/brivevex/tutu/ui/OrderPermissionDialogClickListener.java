/*
 * Dialog button handler for a chat permission rationale. Pressing the positive button continues
 * the pending PermissionRequest, which asks the system for the permissions.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class OrderPermissionDialogClickListener implements DialogInterface.OnClickListener {

    final FragmentMainOrder orderFragment;
    final PermissionRequest request;

    OrderPermissionDialogClickListener(FragmentMainOrder orderFragment, PermissionRequest request) {
        this.orderFragment = orderFragment;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE is handled. Any other button leaves the request untouched, so
        // neither cancel nor onChatDenied is reached from here.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                request.proceed();
                break;
        }
    }

}
