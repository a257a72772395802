/*
 * Handles the change-location button of the dialog that MainLocationListener2 shows for
 * FragmentMainBackNew: it closes the dialog, optionally remembers the choice, and reloads with the
 * new fix this callback was built with.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class LocationChangeDialogCallback implements LocationChangeDialog.ChangeLocationCallback {
    final MainLocationListener2 mainLocationListener2;
    final LocationDetails location;

    LocationChangeDialogCallback(MainLocationListener2 mainLocationListener2, LocationDetails locationDetails) {
        this.mainLocationListener2 = mainLocationListener2;
        this.location = locationDetails;
    }

    public void onChangeLoactionButtonClick(boolean dontRemindMeIsChecked, Dialog locationChangeDialog) {
        locationChangeDialog.dismiss();
        if(dontRemindMeIsChecked) {
            // With hasPendingRefresh set, MainLocationListener2 no longer shows the dialog on
            // later far moves and decides from pageIndex instead.
            this.mainLocationListener2.fragment.hasPendingRefresh = true;
        }

        // pageIndex 0 records "take the new location", so remembered far moves adopt each new fix.
        this.mainLocationListener2.fragment.pageIndex = 0;
        this.mainLocationListener2.fragment.showLoading();
        this.mainLocationListener2.fragment.setAndSaveLocation(this.location);
    }
}
