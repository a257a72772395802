/*
 * Handles the use-new-location button of the location change dialog: it dismisses the dialog, sets
 * pendingCount to 0 to mark the new location as chosen, shows loading and saves the new location
 * details.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class MainChangeLocationListener implements LocationChangeDialog.ChangeLocationCallback {
    final MainLocationListener parent;
    final LocationDetails details;

    MainChangeLocationListener(MainLocationListener parent, LocationDetails details) {
        this.parent = parent;
        this.details = details;
    }

    @Override
    public void onChangeLoactionButtonClick(boolean isRemember, Dialog dialog) {
        dialog.dismiss();
        // With remember ticked, pendingRefresh is set so MainLocationListener applies this choice
        // on later changes without showing the dialog.
        if (isRemember) {
            parent.main.pendingRefresh = true;
        }
        parent.main.pendingCount = 0;
        parent.main.showLoading();
        parent.main.setAndSaveLocation(details);
    }
}
