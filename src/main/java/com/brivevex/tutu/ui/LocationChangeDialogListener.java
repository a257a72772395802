/*
 * Handles the change-location button of the dialog LocationReceiveListener shows when a fresh fix
 * differs from the cached one. It dismisses the dialog and sets isLoaded if the user asked for no
 * more notices. It sets retryCount to 0 so later differing fixes take the new location, then shows
 * loading and applies the new location.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

// dialog弹窗回调
class LocationChangeDialogListener implements LocationChangeDialog.ChangeLocationCallback {
    final LocationDetails details;
    final LocationReceiveListener parent;

    LocationChangeDialogListener(LocationReceiveListener parent, LocationDetails details) {
        this.parent = parent;
        this.details = details;
    }

    @Override
    public void onChangeLoactionButtonClick(boolean noMoreNotice, Dialog dialog) {
        dialog.dismiss();

        if (noMoreNotice) {
            parent.back.isLoaded = true;
        }
        parent.back.retryCount = 0;
        parent.back.showLoading();
        parent.back.setAndSaveLocation(details);
    }
}
