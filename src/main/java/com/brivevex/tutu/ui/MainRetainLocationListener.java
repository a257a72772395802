/*
 * Handles the keep-current-location button of the location change dialog: it dismisses the dialog,
 * sets pendingCount to 1 so MainLocationListener keeps the cached location, shows loading and
 * applies the cached details again.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class MainRetainLocationListener implements LocationChangeDialog.RetainLocationCallback {
    final MainLocationListener parent;
    final LocationDetails details;

    MainRetainLocationListener(MainLocationListener parent, LocationDetails details) {
        this.parent = parent;
        this.details = details;
    }

    @Override
    public void onRetainButtonClick(boolean isRemember, Dialog dialog) {
        dialog.dismiss();
        // Ticking remember sets pendingRefresh, so later location changes skip the dialog.
        if (isRemember) {
            parent.main.pendingRefresh = true;
        }
        parent.main.pendingCount = 1;
        parent.main.showLoading();
        parent.main.setAndSaveLocation(details);
    }
}
