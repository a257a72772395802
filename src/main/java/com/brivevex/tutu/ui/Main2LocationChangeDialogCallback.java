/*
 * Handles the change-location button of the dialog shown by Main2LocationListener: it closes the
 * dialog and reloads FragmentMainBackNew2 with the newly received location.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class Main2LocationChangeDialogCallback implements LocationChangeDialog.ChangeLocationCallback {
    final Main2LocationListener listener;

    final LocationDetails location;

    Main2LocationChangeDialogCallback(Main2LocationListener listener, LocationDetails locationDetail) {
        this.listener = listener;
        this.location = locationDetail;
    }

    @Override
    public void onChangeLoactionButtonClick(boolean isChecked, Dialog dialog) {
        dialog.dismiss();
        if (isChecked) {
            // Setting isRequesting makes Main2LocationListener skip the dialog on later far moves
            // and decide from retryCount.
            listener.fragment.isRequesting = true;
        }
        // retryCount 0 records "take the new location" for those remembered decisions.
        listener.fragment.retryCount = 0;
        listener.fragment.showLoading();
        listener.fragment.setAndSaveLocation(this.location);
    }

}
