/*
 * Change-location handler for the dialog SecondLocationReceiveListener shows. It dismisses the
 * dialog and sets hasChosenLocation when the user wants no more notices. It records locationChoice
 * 0 so later differing fixes take the fresh location, then shows loading and applies that
 * location.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class SecondLocationChangeDialogListener implements LocationChangeDialog.ChangeLocationCallback {
    final LocationDetails details;
    final SecondLocationReceiveListener parent;

    SecondLocationChangeDialogListener(SecondLocationReceiveListener parent, LocationDetails details) {
        this.parent = parent;
        this.details = details;
    }

    @Override
    public void onChangeLoactionButtonClick(boolean noMoreNotice, Dialog dialog) {
        dialog.dismiss();
        if (noMoreNotice) {
            parent.back.hasChosenLocation = true;
        }
        parent.back.locationChoice = 0;
        parent.back.showLoading();
        parent.back.setAndSaveLocation(details);
    }
}
