/*
 * Handles the keep-location button of the dialog shown by MainLocationListener2: it closes the
 * dialog, optionally remembers the choice, and reloads FragmentMainBackNew with the cached
 * location it was built with.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class LocationRetainDialogCallback implements LocationChangeDialog.RetainLocationCallback {
    final MainLocationListener2 locationListener2;
    final LocationDetails location;

    LocationRetainDialogCallback(MainLocationListener2 mainLocationListener2, LocationDetails locationDetails) {
        this.locationListener2 = mainLocationListener2;
        this.location = locationDetails;
    }

    public void onRetainButtonClick(boolean dontRemindMeIsChecked, Dialog locationChangeDialog) {
        locationChangeDialog.dismiss();
        if(dontRemindMeIsChecked) {
            this.locationListener2.fragment.hasPendingRefresh = true;
        }

        // pageIndex 1 records "keep the cached location"; once hasPendingRefresh is set,
        // MainLocationListener2 applies the cached location on later far moves without asking.
        this.locationListener2.fragment.pageIndex = 1;
        this.locationListener2.fragment.showLoading();
        this.locationListener2.fragment.setAndSaveLocation(this.location);
    }
}
