/*
 * Keep-location handler for SecondLocationReceiveListener's dialog. It dismisses the dialog and
 * sets hasChosenLocation when no more notices are wanted. It records locationChoice 1 so later
 * differing fixes keep the cached location, then shows loading and applies the cached location.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class SecondLocationRetainDialogListener implements LocationChangeDialog.RetainLocationCallback {
    final LocationDetails details;
    final SecondLocationReceiveListener parent;

    SecondLocationRetainDialogListener(SecondLocationReceiveListener parent, LocationDetails details) {
        this.parent = parent;
        this.details = details;
    }

    @Override
    public void onRetainButtonClick(boolean noMoreNotice, Dialog dialog) {
        dialog.dismiss();
        if (noMoreNotice) {
            parent.back.hasChosenLocation = true;
        }
        parent.back.locationChoice = 1;
        parent.back.showLoading();
        parent.back.setAndSaveLocation(details);
    }
}
