/*
 * Handles the keep-location button of LocationReceiveListener's dialog. It dismisses the dialog
 * and sets isLoaded when no more notices are wanted. It sets retryCount to 1 so later differing
 * fixes keep the cached location, then shows loading and applies the cached location it was built
 * with.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class LocationRetainDialogListener implements LocationChangeDialog.RetainLocationCallback {
    final LocationDetails details;
    final LocationReceiveListener parent;

    LocationRetainDialogListener(LocationReceiveListener parent, LocationDetails details) {
        this.parent = parent;
        this.details = details;
    }

    @Override
    public void onRetainButtonClick(boolean noMoreNotice, Dialog dialog) {
        dialog.dismiss();
        if (noMoreNotice) {
            parent.back.isLoaded = true;
        }
        parent.back.retryCount = 1;
        parent.back.showLoading();
        parent.back.setAndSaveLocation(details);
    }
}
