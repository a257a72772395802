/*
 * Handles the keep-location button of the dialog shown by Main2LocationListener: it closes the
 * dialog and reloads FragmentMainBackNew2 with the cached location.
 */
package com.brivevex.tutu.ui;

import android.app.Dialog;

import com.brivevex.tutu.model.LocationDetails;
import com.brivevex.tutu.wigdet.LocationChangeDialog;

class Main2LocationRetainDialogCallback implements LocationChangeDialog.RetainLocationCallback {

    final Main2LocationListener listener;

    final LocationDetails location;

    Main2LocationRetainDialogCallback(Main2LocationListener listener, LocationDetails locationDetail) {
        this.listener = listener;
        this.location = locationDetail;
    }

    @Override
    public void onRetainButtonClick(boolean isChecked, Dialog dialog) {
        dialog.dismiss();
        if (isChecked) {
            listener.fragment.isRequesting = true;
        }
        // retryCount 1 marks the retain choice; once isRequesting is set, Main2LocationListener
        // loads the cached location for any non-zero value.
        listener.fragment.retryCount = 1;
        listener.fragment.showLoading();
        listener.fragment.setAndSaveLocation(this.location);
    }

}
